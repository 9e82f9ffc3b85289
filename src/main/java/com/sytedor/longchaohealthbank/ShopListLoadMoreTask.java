package com.sytedor.longchaohealthbank;

/**
 * Load-more action: bumps currentPage before sending it, so page 1 asks for "2".
 */
class ShopListLoadMoreTask implements Runnable {

    private final ShopListActivity activity;

    ShopListLoadMoreTask(ShopListActivity paramShopListActivity) {
        this.activity = paramShopListActivity;
    }

    @Override
    public void run() {
        // The page count goes up before the request; a request that fails on the network counts
        // it back (ShopListLoadCallback.onError).
        this.activity.loadShops(this.activity.sortType, this.activity.businessType, String.valueOf(++this.activity.currentPage), false);
        this.activity.finishLoading();
        this.activity.canLoadMore = true;
    }
}
