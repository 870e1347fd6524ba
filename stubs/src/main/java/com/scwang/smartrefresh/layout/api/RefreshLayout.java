// Stand-in for SmartRefreshLayout's RefreshLayout interface (com.scwang.smartrefresh:SmartRefreshLayout
// 1.1.0), which no registry here serves: what refresh and load-more listeners may call back.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {

    /** Ends the running refresh after the given delay in milliseconds. */
    RefreshLayout finishRefresh(int delayed);

    /** Ends the running load-more after the given delay in milliseconds. */
    RefreshLayout finishLoadMore(int delayed);
}
