/*
 * Callback interface that hands the PullRefreshView back to the listener when more items should be
 * loaded.
 */
package com.galvarix.dream.PullRefreshListView;

/**
 * 当上拉到底部时,回调
 */
public interface OnLoadMoreListener {
	void onLoadMore(PullRefreshView view);
}
