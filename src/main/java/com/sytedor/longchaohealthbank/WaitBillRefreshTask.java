/*
 * Refresh step for WaitBillActivity: it reloads bills, ends the refresh indicator and re-enables
 * load-more, in that order.
 */
package com.sytedor.longchaohealthbank;

/**
 * 执行刷新任务
 */
class WaitBillRefreshTask implements Runnable {
    final WaitBillActivity activity;
    WaitBillRefreshTask(WaitBillActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.loadBills();
        activity.finishRefresh();
        activity.canLoadMore = true;
    }
}
