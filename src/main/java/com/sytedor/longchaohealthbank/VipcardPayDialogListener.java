/*
 * Dialog button listener that first dismisses the dialog and then acts on the payment message it
 * was built with. A message containing the success text opens MyVIPcardActivity with "myvip" set
 * to "5" and closes the detail screen. A message containing the user-cancelled text calls
 * PaymentUtils.cancelPayOrder. Any other message only dismisses the dialog.
 */
package com.sytedor.longchaohealthbank;

import android.content.DialogInterface;
import android.content.Intent;

import com.sytedor.util.PaymentUtils;

class VipcardPayDialogListener implements DialogInterface.OnClickListener{

    private final ShopVipcardDetailActivity activity;
    private final String message;

    VipcardPayDialogListener(ShopVipcardDetailActivity paramShopVipcardDetailActivity, String message) {
        this.activity = paramShopVipcardDetailActivity;
        this.message = message;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (this.message.contains("支付成功")) {
            this.activity.startActivity(new Intent(this.activity, MyVIPcardActivity.class).putExtra("myvip", "5"));
            this.activity.finish();
            this.activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        }
        if (this.message.contains("用户取消了支付")) {
            PaymentUtils.cancelPayOrder(this.activity);
        }
    }
}
