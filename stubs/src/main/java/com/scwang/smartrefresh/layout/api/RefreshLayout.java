// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh, not served): RefreshLayout.
package com.scwang.smartrefresh.layout.api;

/** What listeners get: the layout that is refreshing or loading more. */
public interface RefreshLayout {
    RefreshLayout setNoMoreData(boolean noMoreData);
}
