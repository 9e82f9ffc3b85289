/*
 * Button listener for the network-failure alert built by VipcardErrorHandler; pressing the button
 * only dismisses that alert.
 */
package com.sytedor.longchaohealthbank;

import android.content.DialogInterface;

class ErrorDialogClickListener implements DialogInterface.OnClickListener {
    final VipcardErrorHandler outer;

    ErrorDialogClickListener(VipcardErrorHandler outer){
        this.outer=outer;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
