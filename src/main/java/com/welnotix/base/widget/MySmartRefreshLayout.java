/*
 * Subclass of ReshSmartRefreshLayout that adds no behavior. It only supplies the code and XML
 * constructors.
 */
package com.welnotix.base.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.belrivel.recipesearch.widget.ReshSmartRefreshLayout;

/**
 * 下拉刷新/上拉加载布局：与搜索库的 ReshSmartRefreshLayout 相同
 * （finish(loadType, success, noMoreData)，loadType 0 为刷新，1 为加载更多）
 */
public class MySmartRefreshLayout extends ReshSmartRefreshLayout {

    public MySmartRefreshLayout(Context context) {
        super(context);
    }

    /**
     * Layout inflation uses this two-argument constructor.
     */
    public MySmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
