// Stand-in for SmartRefreshLayout 1.x's RefreshLayout: the 1.x name of the served 2.x kernel's RefreshLayout.
package com.scwang.smartrefresh.layout.api;

/**
 * What the 1.x listeners receive. Every call (finishRefresh, finishLoadMore...) is the 2.x
 * kernel's.
 */
public interface RefreshLayout extends com.scwang.smart.refresh.layout.api.RefreshLayout {
}
