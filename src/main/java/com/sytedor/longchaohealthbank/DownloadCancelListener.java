/*
 * Cancel listener for a MainActivity dialog; it keeps the activity but does nothing when the
 * dialog is cancelled.
 */
package com.sytedor.longchaohealthbank;

import android.content.DialogInterface;

class DownloadCancelListener implements DialogInterface.OnCancelListener {
    final MainActivity activity;

    DownloadCancelListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
    }
}
