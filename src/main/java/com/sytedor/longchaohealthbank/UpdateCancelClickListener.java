/*
 * Click listener for a MainActivity dialog button; it keeps the activity but performs no action
 * when clicked.
 */
package com.sytedor.longchaohealthbank;

import android.content.DialogInterface;

class UpdateCancelClickListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    UpdateCancelClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
