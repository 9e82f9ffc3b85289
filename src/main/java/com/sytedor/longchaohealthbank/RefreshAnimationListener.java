/*
 * Animation callback for ShopListActivity's refresh button; only the end of the animation acts,
 * using the activity's current sort and business filters for the reload.
 */
package com.sytedor.longchaohealthbank;

import android.view.animation.Animation;

import com.sytedor.util.PrefsUtil;

/**
 * When the refresh button stops turning, shows the current address and reloads the first page.
 */
class RefreshAnimationListener implements Animation.AnimationListener {

    private final ShopListActivity activity;

    RefreshAnimationListener(ShopListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Shows empty text when no address is stored under AddrStr.
        this.activity.addressText.setText(PrefsUtil.getString(this.activity, "AddrStr", ""));
        this.activity.loadShops(this.activity.sortType, this.activity.businessType, "1", true);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
