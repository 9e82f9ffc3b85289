/*
 * Runs a delayed load-more: asks for the cards after lastOrderId without refresh, stops the list
 * indicators and re-arms the load-more flag.
 */
package com.sytedor.fragment;

class VipCardGiveLoadTask implements Runnable {
    final VipCardGiveFragment fragment;

    VipCardGiveLoadTask(VipCardGiveFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.loadRecords(String.valueOf(fragment.lastOrderId), false);
        fragment.finishRefresh();
        fragment.loadMoreReady = true;

    }

}
