/*
 * Runs a delayed load-more: saves the row count for the callback's end check, asks for the page
 * after lastOrderId, stops the indicators and re-arms the flag.
 */
package com.sytedor.fragment;

class GiveHistoryLoadTask implements Runnable {
    final GiveHistoryFragment fragment;

    GiveHistoryLoadTask(GiveHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.previousCount = fragment.records.size();
        fragment.loadRecords(false);
        fragment.finishRefresh();
        fragment.loadMoreReady = true;
    }

}
