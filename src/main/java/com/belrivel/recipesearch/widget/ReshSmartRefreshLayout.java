/*
 * Extends the SmartRefreshLayout pull-to-refresh container with fixed drag, bounce, header and
 * footer settings, and adds scroll-driven load-more for one RecyclerView. Once a list is bound,
 * its scroll listener adds up vertical scroll distance. After about 15dp it checks whether the
 * last visible item is near the end, and if so calls the load-more listener directly, without the
 * footer animation. Callers report each completed refresh or load through finish. finish records
 * the first completion, which automatic loading waits for, and restores the load-more flag that
 * the automatic trigger turned off.
 */
package com.belrivel.recipesearch.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

/**
 * 自定义SmartRefreshLayout
 */
public class ReshSmartRefreshLayout extends SmartRefreshLayout {

    public static final int TYPE_FRESH = 0;
    public static final int TYPE_LOAD_MORE = 1;
    //上拉加载阈值
    private static final int DEFAULT_OFFSET_NUM = 10;

    private int preOffSet = 0;
    private int offSet;

    //保存 enableLoadMore 变量
    private boolean enableLoadMore;
    //是否已完成过第一次加载
    private boolean firstFinished;
    //保证infinite 只设置一次
    private boolean bindInfinited;


    /**
     * All constructors end here, so init runs once per instance; defStyleAttr is not passed on to
     * the superclass.
     */
    public ReshSmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs);
        init();
    }

    public ReshSmartRefreshLayout(Context context) {
        this(context, null);
    }

    public ReshSmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init() {
        // Scroll distance in pixels needed between load-more checks, 15dp scaled by density; at
        // density 2.0 this is 30.
        offSet = (int) (getResources().getDisplayMetrics().density * 15);
        setDragRate(0.5f);                                                 //显示下拉高度/手指真实下拉高度 = 阻尼效果
        setEnableOverScrollBounce(true);                                   //是否启用越界回弹
        // 250 - 100 gives a 150 ms rebound.
        setReboundDuration(250 - 100);                                     //回弹动画时长（毫秒）
        setEnableOverScrollDrag(true);                                     //是否启用越界拖动
        setRefreshHeader(new ClassicsHeader(getContext()));             //经典刷新头
        setRefreshFooter(new ClassicsFooter(getContext()));             //传统加载
        setDisableContentWhenRefresh(false);                               //是否在刷新的时候禁止列表的操作
        setDisableContentWhenLoading(false);
    }


    //无延迟自动刷新
    @Override
    public boolean autoRefresh() {
        return autoRefresh(0);
    }

    /**
     * refreshType selects which completion to report; any other value only updates the saved
     * load-more flags.
     */
    public void finish(int refreshType, boolean isSuccess, boolean noMoreData) {
        // Captures the caller's load-more setting on the first call, before autoLoadMoreNoAnim can
        // have cleared it, since automatic loading waits for firstFinished.
        if (!firstFinished) {
            enableLoadMore = mEnableLoadMore;
        }

        // On later calls with a bound list, restores the flag that autoLoadMoreNoAnim set to
        // false, so automatic loading can fire again.
        if (bindInfinited) {
            if (firstFinished) {
                mEnableLoadMore = enableLoadMore;
            }
        }
        firstFinished = true;

        if (refreshType == TYPE_FRESH) {
            // Restarts scroll accumulation so the first check after a refresh needs a full offSet
            // of new scrolling.
            preOffSet = 0;
            finishRefresh(isSuccess);
            setNoMoreData(noMoreData);
        } else if (TYPE_LOAD_MORE == refreshType) {
            finishLoadMore(0, isSuccess, noMoreData);
        }
    }

    public boolean noMoreData() {
        return mFooterNoMoreData;
    }

    public void bindInfiniteRecyclerView(RecyclerView recyclerView) {
        bindInfiniteRecyclerView(DEFAULT_OFFSET_NUM, recyclerView);
    }


    /**
     * 使用Infinite的Listener来刷新数据
     *
     * @param offSetNum infinite加载触发的阈值
     * @param recyclerView 需要监听滚动的列表
     */
    public void bindInfiniteRecyclerView(final int offSetNum, RecyclerView recyclerView) {
        // Only one listener is ever attached, even if a different list is passed later; a null
        // list leaves the flag unset, so binding can still happen.
        if (!bindInfinited && recyclerView != null) {
            bindInfinited = true;
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    // 计算滚动值
                    if (preOffSet < offSet) {
                        // Negative dy while scrolling up lowers the sum. With offSet 30 and dy 12
                        // per event, the sum reaches 36 on the third event, and the check runs on
                        // the fourth.
                        preOffSet += dy;
                        return;
                    }
                    preOffSet = 0;
                    checkAutoLoadMore(recyclerView, offSetNum);
                }
            });
        }
    }


    /**
     * Leaves without loading unless a listener exists, the threshold is positive, load-more is
     * enabled, the layout is idle and finish has run once.
     */
    private void checkAutoLoadMore(@NonNull RecyclerView recyclerView, int offSetNum) {
        if (mLoadMoreListener == null) {
            return;
        }
        if (offSetNum <= 0) {
            return;
        }

        if(!mEnableLoadMore){
            return;
        }
        if (mState != RefreshState.None) {
            return;
        }

        if (!firstFinished) {
            return;
        }

        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager == null) {
            return;
        }
        int totalItemCount = layoutManager.getItemCount();
        if (totalItemCount <= 0) {
            return;
        }

        // For layout managers of neither type this stays 0, so loading fires only when the item
        // count is at most offSetNum.
        int lastVisiblePosition = 0;
        if (layoutManager instanceof LinearLayoutManager) {
            lastVisiblePosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
            int[] lastVisiblePositions = staggeredGridLayoutManager.findLastVisibleItemPositions(null);
            if (lastVisiblePositions != null && lastVisiblePositions.length > 0) {
                // Uses the last span's entry, which is not necessarily the largest position.
                lastVisiblePosition = lastVisiblePositions[lastVisiblePositions.length - 1];
            }
        }
        // With 50 items and a threshold of 10, position 40 or later triggers loading and 39 does
        // not.
        if (lastVisiblePosition < totalItemCount - offSetNum) {
            return;
        }

        autoLoadMoreNoAnim();

    }

    /**
     * Switches to PullUpToLoad without playing the footer animation; without a footer the state
     * goes back to None and the listener is not called.
     */
    private void autoLoadMoreNoAnim() {
        if (mLoadMoreListener != null
                && mState == RefreshState.None
                && isEnableRefreshOrLoadMore(mEnableLoadMore)
                && !mFooterNoMoreData) {
            // Disabling load-more makes checkAutoLoadMore reject further scrolls until finish
            // restores the saved value.
            mEnableLoadMore = false;
            mState = RefreshState.PullUpToLoad;
            mViceState = RefreshState.PullUpToLoad;
            if (mRefreshFooter != null) {
                mLoadMoreListener.onLoadMore(this);
            } else {
                mState = RefreshState.None;
                mViceState = RefreshState.None;
            }
        }
    }

}
