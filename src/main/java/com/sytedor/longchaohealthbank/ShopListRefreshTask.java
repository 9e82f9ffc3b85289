/*
 * Pull-to-refresh step. It clears the current list, requests page "1" as a first page, ends the
 * loading state, re-enables load-more and sets canRefresh again.
 */
package com.sytedor.longchaohealthbank;

class ShopListRefreshTask implements Runnable {

    private final ShopListActivity activity;

    ShopListRefreshTask(ShopListActivity paramShopListActivity) {
        this.activity = paramShopListActivity;
    }

    @Override
    public void run() {
        this.activity.shopList.clear();
        this.activity.loadShops(this.activity.sortType, this.activity.businessType, "1", true);
        this.activity.finishLoading();
        this.activity.shopListView.setPullLoadEnable(true);
        this.activity.canRefresh = true;
    }
}
