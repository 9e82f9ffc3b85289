/*
 * Opens the detail screen for the tapped order, passing its id, order number and actual money,
 * then finishes the host activity, so going back does not return to this list. The adapter's
 * context must be an Activity for these casts.
 */
package com.sytedor.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.sytedor.longchaohealthbank.R;
import com.sytedor.longchaohealthbank.WaitbillDetailActivity;
import com.sytedor.model.OrderRecord;

class WaitBillClickListener implements View.OnClickListener {
    final WaitBillAdapter adapter;
    final OrderRecord waitBill;

    WaitBillClickListener(WaitBillAdapter adapter, OrderRecord waitBill) {
        this.adapter = adapter;
        this.waitBill = waitBill;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, WaitbillDetailActivity.class);
        intent.putExtra("id", waitBill.getId());
        intent.putExtra("orderNumber", waitBill.getOrderNumber());
        // The receiving screen must read this exact key, "actaulMoney".
        intent.putExtra("actaulMoney", waitBill.getActualMoney());
        adapter.context.startActivity(intent);
        ((Activity) adapter.context).finish();
        ((Activity) adapter.context).overridePendingTransition(R.anim.next_enter,
                R.anim.next_exit);
    }
}
