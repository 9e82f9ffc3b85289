/*
 * Opens PayBillDetailActivity for the order just paid and passes the activity's orderId and
 * orderNumber as "orderID" and "orderNum". It then finishes the WaitbillDetailActivity.
 */
package com.sytedor.longchaohealthbank;

import android.content.DialogInterface;
import android.content.Intent;

class PayResultDetailListener implements DialogInterface.OnClickListener {
    final PayResultCallback callback;

    PayResultDetailListener(PayResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        Intent intent = new Intent(callback.activity,
                PayBillDetailActivity.class);
        intent.putExtra("orderID", callback.activity.orderId);
        intent.putExtra("orderNum", callback.activity.orderNumber);
        callback.activity
                .startActivity(intent);
        // Finishing after startActivity removes the payment screen from the back stack, and the
        // fade override after it applies to this switch.
        callback.activity.finish();
        callback.activity.overridePendingTransition(R.anim.fade_in,
                R.anim.fade_out);
    }
}
