/*
 * Delayed load-more step: saves the record count for RechargeCallback's end check, requests the
 * page after lastOrderId, then reopens load-more.
 */
package com.sytedor.fragment;

class RechargeLoadMoreTask implements Runnable {

	final RechargeFragment fragment;

	RechargeLoadMoreTask(RechargeFragment rechargeFragment) {
		this.fragment = rechargeFragment;
	}

	@Override
	public void run() {
		fragment.previousCount = fragment.records.size();
		fragment.loadRecords(false);
		fragment.finishLoading();
		fragment.canLoadMore = true;
	}

}
