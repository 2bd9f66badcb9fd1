// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh, not served): RefreshState.
package com.scwang.smartrefresh.layout.constant;

/** States of a refresh layout: idle, pulling, released past the threshold, working. */
public enum RefreshState {
    None,
    PullDownToRefresh,
    PullUpToLoad,
    ReleaseToRefresh,
    ReleaseToLoad,
    Refreshing,
    Loading
}
