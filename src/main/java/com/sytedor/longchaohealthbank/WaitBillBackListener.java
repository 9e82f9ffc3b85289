/*
 * Back-button handler for WaitBillActivity whose target depends on billType. For 0 or 1 it closes
 * the screen and opens MainActivity with "myfragment" set to 1, using the back slide. Any other
 * value just closes the screen with a fade.
 */
package com.sytedor.longchaohealthbank;

import android.content.Intent;
import android.view.View;

class WaitBillBackListener implements View.OnClickListener {
    final WaitBillActivity activity;

    WaitBillBackListener(WaitBillActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.billType == 0
                || activity.billType == 1) {
            Intent intent = new Intent(activity, MainActivity.class);
            intent.putExtra("myfragment", 1);
            activity.finish();
            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.back_in,
                    R.anim.back_out);
        } else {
            activity.finish();
            activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        }
    }
}
