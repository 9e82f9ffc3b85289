/*
 * Closes the payment-result dialog and reacts to its message text. A success message updates the
 * balance shown, and a cancel message cancels the pending pay order through PaymentUtils.
 */
package com.sytedor.longchaohealthbank;

import android.content.DialogInterface;

import com.sytedor.util.PaymentUtils;

class PayResultDialogListener implements DialogInterface.OnClickListener {

    final MyVipcardDetailActivity activity;
    final String message;

    PayResultDialogListener(MyVipcardDetailActivity activity, String message){
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // 支付成功情况下，即时更新账户余额
        if (message.contains("支付成功")) {
            // Adds rechargeAmount to the entered amount, so 100.0 and "50" display "余额:￥150.0".
            double balance = activity.rechargeAmount
                    + Double.valueOf(activity.amount);
            activity.balanceView.setText("余额:￥" + balance);
        }
        if (message.contains("用户取消了支付")) {
            PaymentUtils.cancelPayOrder(activity);
        }
    }
}
