/*
 * Callback interface that receives the PullRefreshView when a pull-down refresh is triggered.
 */
package com.galvarix.dream.PullRefreshListView;

/**
 * 当下拉刷新时,回调
 */
public interface OnPullRefreshListener {
	void onPullDownRefresh(PullRefreshView view);
}
