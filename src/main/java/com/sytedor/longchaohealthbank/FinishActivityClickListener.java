/*
 * Closes the navigation screen on click and plays a slide-right exit animation in place of the
 * default one.
 */
package com.sytedor.longchaohealthbank;

import android.view.View;

class FinishActivityClickListener implements View.OnClickListener{

    final NavigationActivity activity;

    FinishActivityClickListener(NavigationActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
        // Called right after finish() so the custom animation applies to this exit.
        activity.overridePendingTransition(R.anim.slide_right_in,
                R.anim.slide_right_out);
    }
}
