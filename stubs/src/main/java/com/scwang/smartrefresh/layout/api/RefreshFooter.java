// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh, not served): RefreshFooter.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

import com.scwang.smartrefresh.layout.constant.RefreshState;

/** The view shown below the content while pulling up and loading more. */
public interface RefreshFooter {
    View getView();

    void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState);

    /** Shows that there is no more data to load. */
    boolean setNoMoreData(boolean noMoreData);
}
