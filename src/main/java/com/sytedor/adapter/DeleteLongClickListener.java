/*
 * Handles a long press on a recharge row by showing a confirmation dialog. Its negative button
 * runs ConfirmDeleteListener2, which sends the delete. Its positive button runs
 * CancelDeleteListener2, which only dismisses. The record and position are fixed when the row is
 * bound, and returning true consumes the press.
 */
package com.sytedor.adapter;

import android.app.AlertDialog;
import android.view.View;

import com.sytedor.longchaohealthbank.R;
import com.sytedor.model.RechargeRecord;

class DeleteLongClickListener implements View.OnLongClickListener {
    final RechargeRecordAdapter adapter;
    final RechargeRecord record;
    final int position;

    DeleteLongClickListener(RechargeRecordAdapter adapter, RechargeRecord record, int position) {
        this.adapter = adapter;

        this.record = record;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(adapter.context);
        builder.setTitle("温馨提示");
        builder.setIcon(R.drawable.warning_icon);
        builder.setMessage("您确定要删除这条记录吗？");
        builder.setNegativeButton("确定", new ConfirmDeleteListener2(this));
        builder.setPositiveButton("取消", new CancelDeleteListener2(this));
        builder.show();
        return true;
    }
}
