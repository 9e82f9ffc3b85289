/*
 * Back-button handler for UpdatePWDActivity that closes the screen without checks; the
 * back_in/back_out transition is set after finish so it applies to this close.
 */
package com.sytedor.longchaohealthbank;

import android.view.View;

/**
 * @direction 返回执行器
 */

class UpdatePwdBackListener implements View.OnClickListener {
    final UpdatePWDActivity activity;

    UpdatePwdBackListener(UpdatePWDActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
        activity.overridePendingTransition(R.anim.back_in, R.anim.back_out);
    }
}
