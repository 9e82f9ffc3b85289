package com.sytedor.adapter;

import android.app.Activity;
import android.view.View;

/**
 * A banner tap closes the hosting activity with its own transition.
 */
class BannerClickListener implements View.OnClickListener {
    final BannerPagerAdapter adapter;

    /**
     * Holds the adapter for its context, which must be an Activity.
     */
    BannerClickListener(BannerPagerAdapter bannerPagerAdapter) {
        adapter = bannerPagerAdapter;
    }

    @Override
    public void onClick(View view) {
        ((Activity) adapter.context).finish();
        ((Activity) adapter.context).overridePendingTransition(2131034126, 2131034127);
    }
}
