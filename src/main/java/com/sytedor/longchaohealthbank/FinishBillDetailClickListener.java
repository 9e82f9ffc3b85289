/*
 * Closes the bill detail screen on click and replaces the default exit with the slide-right
 * animation pair.
 */
package com.sytedor.longchaohealthbank;

import android.view.View;

class FinishBillDetailClickListener implements View.OnClickListener{

    final PayBillDetailActivity activity;

    FinishBillDetailClickListener(PayBillDetailActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
        // Called right after finish() so the animation applies to this exit.
        activity.overridePendingTransition(R.anim.slide_right_in,
                R.anim.slide_right_out);
    }
}
