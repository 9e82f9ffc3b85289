/*
 * Finishes a city-list pull-to-refresh: it reloads the provinces, ends the refresh indicator, then
 * sets canRefresh back to true so another pull can start.
 */
package com.sytedor.longchaohealthbank;

class CityListRefreshTask implements Runnable {
    final CityListActivity activity;

    CityListRefreshTask(CityListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.loadProvinces();
        activity.finishRefreshing();
        activity.canRefresh = true;
    }
}
