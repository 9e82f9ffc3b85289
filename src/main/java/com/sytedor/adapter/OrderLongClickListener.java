/*
 * Shows a delete confirmation dialog when an order row is long-pressed, keeping the order and its
 * position for the confirm and cancel listeners it creates.
 */
package com.sytedor.adapter;

import android.app.AlertDialog;
import android.view.View;

import com.sytedor.longchaohealthbank.R;
import com.sytedor.model.PayBill;

class OrderLongClickListener implements View.OnLongClickListener {
    final OrderListAdapter adapter;
    final PayBill bill;
    final int position;

    OrderLongClickListener(OrderListAdapter adapter, PayBill bill, int position) {
        this.adapter = adapter;
        this.bill = bill;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View v) {
        // 长按删除
        final AlertDialog.Builder builder = new AlertDialog.Builder(this.adapter.context);
        builder.setTitle("温馨提示");
        builder.setIcon(R.drawable.alert);
        builder.setMessage("您确定要删除这条记录吗？");
        // Confirm is wired to the negative button and cancel to the positive one.
        builder.setNegativeButton("确定", new CommentItemConfirmListener(this));
        builder.setPositiveButton("取消", new CommentItemCancelListener(this));
        builder.show();
        // Returning true consumes the press, so OrderClickListener's tap does not run too.
        return true;
    }
}
