/*
 * Delayed refresh step: empties the list at once, resets the cursor to 0, requests the first page
 * as a refresh, stops the indicators, turns pull-to-load back on and reopens onRefresh.
 */
package com.sytedor.fragment;

class ReceiveHistoryRefreshTask implements Runnable {

	final ReceiveHistoryFragment fragment;
	
	ReceiveHistoryRefreshTask(ReceiveHistoryFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void run() {
		fragment.items.clear();
		if (fragment.adapter != null) {
			fragment.adapter.notifyDataSetChanged();
		}
		fragment.lastId = 0;
		fragment.loadHistory(true);
		fragment.finishRefreshing();
		fragment.listView.setPullLoadEnable(true);
		fragment.refreshEnabled = true;
	}
	
}
