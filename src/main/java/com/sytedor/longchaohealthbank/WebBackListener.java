/*
 * Back-button handler for WebActivity. It opens MainActivity with "myfragment" set to 1, closes
 * the web screen and slides back, so leaving does not go through the WebView's own page history.
 */
package com.sytedor.longchaohealthbank;

import android.content.Intent;
import android.view.View;

/**
 * @direction 返回执行器
 */

class WebBackListener implements View.OnClickListener {
    final WebActivity activity;
    WebBackListener(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity,
                MainActivity.class);
        intent.putExtra("myfragment", 1);
        activity.startActivity(intent);
        activity.finish();
        activity.overridePendingTransition(R.anim.back_in,
                R.anim.back_out);
    }
}
