/*
 * Keeps the image preview's page counter in step with the pager; only page selection matters, so
 * the two scroll callbacks stay empty.
 */
package com.sytedor.longchaohealthbank;

import android.support.v4.view.ViewPager;

class BigPicPageListener implements ViewPager.OnPageChangeListener {

    final PreviewBigPicActivity activity;

    BigPicPageListener(PreviewBigPicActivity activity){
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    // 显示当前页码
    @Override
    public void onPageSelected(int position) {
        // Position is zero-based, so the second of five pages reads "2/5".
        activity.pageIndicator.setText((position + 1) + "/"
                + activity.pageViews.size());
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
