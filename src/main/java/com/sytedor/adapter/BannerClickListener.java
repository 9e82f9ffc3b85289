/*
 * Closes the hosting screen when a banner image is tapped, and plays the back-navigation animation
 * pair; adapter.context must be an Activity or the cast fails.
 */
package com.sytedor.adapter;

import android.app.Activity;
import android.view.View;

import com.sytedor.longchaohealthbank.R;

class BannerClickListener implements View.OnClickListener {
    final BannerPagerAdapter adapter;

    BannerClickListener(BannerPagerAdapter bannerPagerAdapter) {
        adapter = bannerPagerAdapter;
    }

    @Override
    public void onClick(View view) {
        ((Activity) adapter.context).finish();
        ((Activity) adapter.context).overridePendingTransition(R.anim.prev_enter, R.anim.prev_exit);
    }
}
