/*
 * Dialog button handler from PayResultCallback that only dismisses the payment-result dialog;
 * onClick never reads the held callback.
 */
package com.sytedor.longchaohealthbank;

import android.content.DialogInterface;

/**
 * @:direction   取消取查看订单详情执行器
 */

class PayResultCancelListener implements DialogInterface.OnClickListener {
    final PayResultCallback callback;

    PayResultCancelListener(PayResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
