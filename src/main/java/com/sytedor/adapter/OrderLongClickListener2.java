/*
 * Shows a delete confirmation dialog when an order row is long-pressed. The negative button gets a
 * RecordDeleteListener and the positive button a RecordDismissListener, both given this listener,
 * which holds the adapter, the order and the row position. Returning true consumes the press.
 */
package com.sytedor.adapter;

import android.app.AlertDialog;
import android.view.View;

import com.sytedor.longchaohealthbank.R;
import com.sytedor.model.ConsumeRecord;

class OrderLongClickListener2 implements View.OnLongClickListener {
    final OrderAdapter2 adapter;
    final ConsumeRecord order;
    final int position;

    OrderLongClickListener2(OrderAdapter2 adapter, ConsumeRecord order, int position) {
        this.adapter = adapter;
        this.order = order;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(adapter.context);
        builder.setTitle("温馨提示");
        builder.setIcon(R.drawable.warning_icon);
        builder.setMessage("您确定要删除这条记录吗？");
        builder.setNegativeButton("确定", new RecordDeleteListener(this));
        builder.setPositiveButton("取消", new RecordDismissListener(this));
        builder.show();
        return true;
    }
}
