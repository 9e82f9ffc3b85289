package com.sytedor.longchaohealthbank;

import android.content.Intent;
import android.view.View;

/**
 * Leaves the splash screen for MainActivity and finishes it, so Back doesn't return to the splash.
 */
class SplashEnterClickListener implements View.OnClickListener {

    private final SplishActivity activity;

    SplashEnterClickListener(SplishActivity paramSplishActivity) {
        this.activity = paramSplishActivity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.activity, MainActivity.class);
        this.activity.startActivity(intent);
        this.activity.finish();
        this.activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }
}
