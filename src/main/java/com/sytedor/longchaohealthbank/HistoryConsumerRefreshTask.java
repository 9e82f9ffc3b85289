/*
 * Reloads the consumption history from scratch. It clears the orders and resets lastOrderId to 0
 * so loadOrders(true) starts at the first page. It then turns pull-to-load back on and sets
 * canRefresh back to true.
 */
package com.sytedor.longchaohealthbank;

class HistoryConsumerRefreshTask implements Runnable {
	final HistoryConsumerActivity activity;

	HistoryConsumerRefreshTask(HistoryConsumerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.orders.clear();
		activity.lastOrderId = 0;
		activity.loadOrders(true);
		activity.stopListLoading();
		activity.historyList.setPullLoadEnable(true);
		activity.canRefresh = true;
	}
}
