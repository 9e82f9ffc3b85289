/*
 * Runs a delayed pull-to-refresh: empties records and tells the adapter at once, asks for a first
 * page with cursor "0", stops the indicators, re-enables load-more and re-arms the flag.
 */
package com.sytedor.fragment;

class VipCardGiveRefreshTask implements Runnable {
    final VipCardGiveFragment fragment;

    VipCardGiveRefreshTask(VipCardGiveFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.records.clear();
        if (fragment.adapter != null) {
            fragment.adapter.notifyDataSetChanged();
        }
        fragment.loadRecords("0", true);
        fragment.finishRefresh();
        //防止第一次异常
        fragment.listView.setPullLoadEnable(true);
        fragment.refreshReady = true;
    }

}
