/*
 * Runs a delayed pull-to-refresh: empties records and tells the adapter at once, resets the cursor
 * to 0, asks for a first page, stops the indicators, re-enables load-more and re-arms the flag.
 */
package com.sytedor.fragment;

class GiveHistoryRefreshTask implements Runnable {
    final GiveHistoryFragment fragment;

    GiveHistoryRefreshTask(GiveHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.records.clear();
        if (fragment.adapter != null) {
            fragment.adapter.notifyDataSetChanged();
        }
        fragment.lastOrderId = 0;
        fragment.loadRecords(true);
        fragment.finishRefresh();
        // 防止第一次异常
        fragment.listView.setPullLoadEnable(true);
        fragment.refreshReady = true;
    }

}
