/*
 * Opens the comment screen for one order when its comment button is tapped, passing the shop and
 * order ids and the "historyComment" source. It then finishes the current activity.
 */
package com.sytedor.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.sytedor.longchaohealthbank.GotoCommentActivity;
import com.sytedor.longchaohealthbank.R;
import com.sytedor.model.PayBill;

class OrderCommentClickListener implements View.OnClickListener {
    final OrderListAdapter adapter;
    final PayBill bill;

    OrderCommentClickListener(OrderListAdapter adapter, PayBill bill) {
        this.adapter = adapter;
        this.bill = bill;
    }

    @Override
    public void onClick(View v) {
        // 评论按钮

        Intent intent = new Intent(this.adapter.context, GotoCommentActivity.class);
        intent.putExtra("shopId", this.bill.getShopId());
        intent.putExtra("orderId", this.bill.getOrderId());
        intent.putExtra("commentSource", "historyComment");
        // The adapter's context must be an Activity, since it is cast to one to finish it and set
        // the transition.
        this.adapter.context.startActivity(intent);

        ((Activity) this.adapter.context).finish();
        ((Activity) this.adapter.context).overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
    }
}
