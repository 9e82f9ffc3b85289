/*
 * Delayed load-more step: records the current item count so the handler can spot an empty page,
 * requests the next page, stops the indicators and reopens onLoadMore.
 */
package com.sytedor.fragment;

class ReceiveHistoryLoadMoreTask implements Runnable {

	final ReceiveHistoryFragment fragment;
	
	ReceiveHistoryLoadMoreTask(ReceiveHistoryFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void run() {
		fragment.previousCount = fragment.items.size();
		fragment.loadHistory(false);
		fragment.finishRefreshing();
		fragment.loadMoreEnabled = true;
	}
	
}
