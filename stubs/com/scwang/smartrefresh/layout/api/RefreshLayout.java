// Stand-in for SmartRefreshLayout 1.x RefreshLayout (com.scwang.smartrefresh.layout.api): the
// layout handed to the refresh and load-more listeners.
package com.scwang.smartrefresh.layout.api;

/**
 * Declares only two of the many methods of the library's RefreshLayout.
 */
public interface RefreshLayout {
    RefreshLayout finishRefresh();

    RefreshLayout finishLoadMore();
}
