/*
 * Dialog button handler that dismisses the dialog and then calls
 * WaitbillDetailActivity.submitPayment, so confirming starts the payment submission.
 */
package com.sytedor.longchaohealthbank;

import android.content.DialogInterface;

/**
 * @direction 确认执行器
 */

class WaitbillDetailReloadListener implements DialogInterface.OnClickListener {
    final WaitbillDetailActivity activity;

    WaitbillDetailReloadListener(WaitbillDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        activity.submitPayment();
    }
}
