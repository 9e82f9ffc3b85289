/*
 * When run, this task starts JoinVipActivity.startJoinVip with the activity and shop id captured
 * at construction, so the start can be posted to run later.
 */
package com.sytedor.longchaohealthbank;

class JoinVipDelayedTask implements Runnable {
	final JoinVipActivity activity;
	final long shopId;

	JoinVipDelayedTask(JoinVipActivity activity, long shopId) {
		this.activity = activity;
		this.shopId = shopId;
	}

	@Override
	public void run() {
		JoinVipActivity.startJoinVip(activity, shopId);
	}
}
