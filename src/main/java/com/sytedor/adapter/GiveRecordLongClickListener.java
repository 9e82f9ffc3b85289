/*
 * Shows a delete confirmation dialog when a give record is long-pressed. It keeps the record and
 * its position so the confirm listener can pass them to the adapter.
 */
package com.sytedor.adapter;

import android.app.AlertDialog;
import android.view.View;

import com.sytedor.longchaohealthbank.R;
import com.sytedor.model.ConsumeRecord2;

class GiveRecordLongClickListener implements View.OnLongClickListener {
    final GiveRecordAdapter adapter;
    final  ConsumeRecord2 record;
    final int position;

    GiveRecordLongClickListener(GiveRecordAdapter adapter, ConsumeRecord2 record, int position) {
        this.adapter = adapter;
        this.record = record;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View v) {
        // 长按删除
        final AlertDialog.Builder builder = new AlertDialog.Builder(adapter.context);
        builder.setTitle("温馨提示");
        builder.setIcon(R.drawable.alert);
        builder.setMessage("您确定要删除这条记录吗？");
        // The confirm action sits on the negative button and cancel on the positive one.
        builder.setNegativeButton("确定",new ConfirmRecordDeleteListener(this));
        builder.setPositiveButton("取消", new CancelRecordDeleteListener(this));
        builder.show();
        // Returning true consumes the long press, so the row's plain click does not also fire.
        return true;
    }
}
