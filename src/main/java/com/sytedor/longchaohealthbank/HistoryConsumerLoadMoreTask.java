/*
 * Loads more consumption history. It records the order count before calling loadOrders(false), so
 * the reply handler can detect a page that added nothing. Afterwards it stops the loading
 * indicator and sets canLoadMore back to true.
 */
package com.sytedor.longchaohealthbank;

class HistoryConsumerLoadMoreTask implements Runnable {
	final HistoryConsumerActivity activity;

	HistoryConsumerLoadMoreTask(HistoryConsumerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.countBeforeLoadMore = activity.orders.size();
		activity.loadOrders(false);
		activity.stopListLoading();
		activity.canLoadMore = true;
	}
}
