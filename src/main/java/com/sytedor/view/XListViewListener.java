package com.sytedor.view;

/**
 * Callbacks of an XListView: a pull down at the top asks for a refresh, the footer asks for the next page.
 */
public interface XListViewListener {

	void onRefresh();

	/**
	 * This is not called again until stopLoadMore clears the busy state.
	 */
	void onLoadMore();
}
