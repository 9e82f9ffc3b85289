/*
 * Delayed refresh step: reloads from cursor "0" as a refresh, stops the indicators, turns
 * pull-to-load back on in case a short page turned it off, and reopens onRefresh.
 */
package com.sytedor.fragment;

class CollectRefreshTask implements Runnable {

	final ProjectCollectFragment fragment;
	
	CollectRefreshTask(ProjectCollectFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void run() {
		// the list stays unset until a first successful load
		if (fragment.items != null) {
			fragment.items.clear();
		}
		fragment.loadCollects("0", true);
		fragment.finishRefreshing();
		fragment.listView.setPullLoadEnable(true);
		fragment.refreshEnabled = true;
	}
}
