/*
 * Dialog button handler for WaitbillDetailActivity that only dismisses the dialog; onClick never
 * uses the held activity.
 */
package com.sytedor.longchaohealthbank;

import android.content.DialogInterface;

/**
 * @:direction 取消执行器
 */

class WaitbillDetailDismissListener implements DialogInterface.OnClickListener {
    final WaitbillDetailActivity activity;

    WaitbillDetailDismissListener(WaitbillDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
