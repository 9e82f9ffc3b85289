/*
 * Delayed refresh step: empties the shared list and resets the cursor to 0 before requesting, so
 * the reply starts again from the first page. It then re-enables load-more and refresh.
 */
package com.sytedor.fragment;

class RechargeRefreshTask implements Runnable {

	final RechargeFragment fragment;

	RechargeRefreshTask(RechargeFragment rechargeFragment) {
		this.fragment = rechargeFragment;
	}

	@Override
	public void run() {
		fragment.records.clear();
		if (fragment.adapter != null) {
			fragment.adapter.notifyDataSetChanged();
		}
		fragment.lastOrderId = 0;
		fragment.loadRecords(true);
		fragment.finishLoading();
		fragment.listView.setPullLoadEnable(true);
		fragment.canRefresh = true;

	}

}
