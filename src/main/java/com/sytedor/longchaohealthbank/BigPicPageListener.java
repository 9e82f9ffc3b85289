package com.sytedor.longchaohealthbank;

import android.support.v4.view.ViewPager;

class BigPicPageListener implements ViewPager.OnPageChangeListener {

    final PreviewBigPicActivity activity;

    BigPicPageListener(PreviewBigPicActivity activity){
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    // 显示当前页码
    @Override
    public void onPageSelected(int arg0) {
        activity.pageIndicator.setText((arg0 + 1) + "/"
                + activity.pageViews.size());
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }
}
