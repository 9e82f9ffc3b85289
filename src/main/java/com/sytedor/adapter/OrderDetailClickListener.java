/*
 * Opens the bill detail screen for a tapped order row and passes its order id and number. Unlike
 * the comment button, it leaves the current Activity open underneath and only applies the forward
 * animation.
 */
package com.sytedor.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.sytedor.longchaohealthbank.PayBillDetailActivity;
import com.sytedor.longchaohealthbank.R;
import com.sytedor.model.ReserveInfo;

class OrderDetailClickListener implements View.OnClickListener {
    final OrderAdapter adapter;
    final ReserveInfo order;

    OrderDetailClickListener(OrderAdapter orderAdapter, ReserveInfo orderInfo) {
        adapter = orderAdapter;
        order = orderInfo;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(adapter.context, PayBillDetailActivity.class);
        intent.putExtra("orderID", order.getOrderId());
        intent.putExtra("orderNum", order.getOrderNumber());
        adapter.context.startActivity(intent);
        ((Activity) adapter.context).overridePendingTransition(R.anim.next_enter, R.anim.next_exit);
    }
}
