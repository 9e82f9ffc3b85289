/*
 * Opens PayBillDetailActivity for the tapped order, passing its order id and order number as
 * extras, and plays the left_in and right_out slide animations. Unlike the city click, it leaves
 * the list activity open. adapter.context must be an Activity for the transition cast to succeed.
 */
package com.sytedor.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.sytedor.longchaohealthbank.PayBillDetailActivity;
import com.sytedor.longchaohealthbank.R;
import com.sytedor.model.ConsumeRecord;

class OrderClickListener2 implements View.OnClickListener {
    final OrderAdapter2 adapter;
    final ConsumeRecord order;

    OrderClickListener2(OrderAdapter2 adapter, ConsumeRecord order) {
        this.adapter = adapter;

        this.order = order;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, PayBillDetailActivity.class);
        intent.putExtra("orderID", order.getOrderId());
        // The "orderNum" extra carries getOrderNumber, the same value shown in the row's amount view.
        intent.putExtra("orderNum", order.getOrderNumber());
        adapter.context.startActivity(intent);
        ((Activity) adapter.context).overridePendingTransition(R.anim.left_in, R.anim.right_out);
    }
}
