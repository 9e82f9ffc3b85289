/*
 * Closes the big-picture preview on click with the same slide-right exit animation the other
 * screens use.
 */
package com.sytedor.longchaohealthbank;

import android.view.View;

class FinishPreviewClickListener implements View.OnClickListener{

    final PreviewBigPicActivity activity;

    FinishPreviewClickListener(PreviewBigPicActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
        activity.overridePendingTransition(R.anim.slide_right_in,
                R.anim.slide_right_out);
    }
}
