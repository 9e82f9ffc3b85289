/*
 * Dialog button handler that closes the dialog and then sends the user to the device's network
 * settings through NetworkUtil.
 */
package com.sytedor.longchaohealthbank;

import android.content.DialogInterface;

import com.sytedor.util.NetworkUtil;

class NetworkErrorRetryListener implements DialogInterface.OnClickListener {

    final BaseActivity activity;

    NetworkErrorRetryListener(BaseActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int idx) {
        dialogInterface.dismiss();
        NetworkUtil.openNetworkSettings(activity);
    }
}
