/*
 * Handles a tap on an order row. In edit mode it toggles the order's selection, but only for
 * orders whose comment status is "1"; other orders get a toast saying they cannot be deleted
 * before they are commented. Outside edit mode it opens the order detail screen with the order id
 * and number.
 */
package com.sytedor.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.sytedor.longchaohealthbank.PayBillDetailActivity;
import com.sytedor.longchaohealthbank.R;
import com.sytedor.model.PayBill;
import com.sytedor.util.ToastUtil;

class OrderClickListener implements View.OnClickListener {
    final OrderListAdapter adapter;
    final PayBill bill;
    final int position;

    OrderClickListener(OrderListAdapter adapter, PayBill bill, int position) {
        this.adapter = adapter;
        this.bill = bill;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // 点击订单
        if (this.adapter.editMode) {
            if ("1".equals(this.bill.getCommentStatus())) {
                ((PayBill) adapter.orders.get(position)).setSelected(!((PayBill) adapter.orders.get(position)).isSelected());
                // The toggled flag lives on the adapter's PayBill, and rebinding the rows is what
                // updates the adapter's selected id and position lists.
                adapter. notifyDataSetChanged();
                return;
            }
            ToastUtil.show(this.adapter.context, "该条记录您还没有评论，暂时还不能删除");
            return;
        }
        Intent intent = new Intent(this.adapter.context, PayBillDetailActivity.class);
        intent.putExtra("orderID", this.bill.getOrderId());
        intent.putExtra("orderNum", this.bill.getOrderNum());
        this.adapter.context.startActivity(intent);

        ((Activity) this.adapter.context).overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
    }
}
