/*
 * Starts the comment screen for the tapped order, passing the shop id, the order id and the source
 * tag "waitComment". It then finishes the current Activity, so Back skips this list, and applies
 * the forward transition animation. adapter.context must be an Activity.
 */
package com.sytedor.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.sytedor.longchaohealthbank.GotoCommentActivity;
import com.sytedor.longchaohealthbank.R;
import com.sytedor.model.ReserveInfo;

class OrderCommentClickListener2 implements View.OnClickListener {
    final OrderAdapter adapter;
    final ReserveInfo order;

    OrderCommentClickListener2(OrderAdapter orderAdapter, ReserveInfo orderInfo) {
        adapter = orderAdapter;
        order = orderInfo;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(adapter.context, GotoCommentActivity.class);
        intent.putExtra("shopId", order.getShopId());
        intent.putExtra("orderId", order.getOrderId());
        intent.putExtra("commentSource", "waitComment");
        adapter.context.startActivity(intent);
        ((Activity) adapter.context).finish();
        ((Activity) adapter.context).overridePendingTransition(R.anim.next_enter, R.anim.next_exit);
    }
}
