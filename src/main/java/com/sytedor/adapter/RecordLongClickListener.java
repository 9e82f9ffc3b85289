/*
 * Shows a delete confirmation dialog when a RecordAdapter row is long-pressed, holding that row's
 * ConsumeRecord2 and position.
 */
package com.sytedor.adapter;

import android.app.AlertDialog;
import android.view.View;

import com.sytedor.longchaohealthbank.R;
import com.sytedor.model.ConsumeRecord2;

class RecordLongClickListener implements View.OnLongClickListener {

    final RecordAdapter adapter;
    final ConsumeRecord2 record;
    final int position;

    /*
    @param RecordAdapter adapter
    @param ConsumeRecord2 record
    @param int position
    */
    RecordLongClickListener(RecordAdapter adapter, ConsumeRecord2 record, int position) {
        this.adapter = adapter;
        this.record = record;
        this.position = position;
    }

    /*
    @param View view
    */
    public boolean onLongClick(View view) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this.adapter.context);
        dialogBuilder.setTitle("温馨提示");
        dialogBuilder.setIcon(R.mipmap.app_icon);
        dialogBuilder.setMessage("您确定要删除这条记录吗？");
        // ConfirmDialogListener goes on the negative "确定" button and CancelDialogListener on the
        // positive "取消" button; both receive this listener, which carries the adapter, record and
        // position.
        dialogBuilder.setNegativeButton("确定", new ConfirmDialogListener(this));
        dialogBuilder.setPositiveButton("取消", new CancelDialogListener(this));
        dialogBuilder.show();
        // Returning true consumes the long press, so no click is also delivered to the row.
        return true;
    }
}
