/*
 * Shows a delete confirmation dialog when a message row is long-pressed.
 */
package com.sytedor.adapter;

import android.app.AlertDialog;
import android.view.View;

import com.sytedor.longchaohealthbank.R;

class MessageLongClickListener implements View.OnLongClickListener {

    final MessageAdapter adapter;
    final int position;
    final String type;

    /*
    @param MessageAdapter adapter
    @param String type
    @param int position
     */
    MessageLongClickListener(MessageAdapter adapter, String type, int position) {
        this.adapter = adapter;
        this.type = type;
        this.position = position;
    }

    public boolean onLongClick(View view) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this.adapter.context);
        dialogBuilder.setTitle("温馨提示");
        dialogBuilder.setIcon(R.mipmap.app_icon);
        dialogBuilder.setMessage("您确定要删除这条记录吗？");
        // The negative "确定" button carries the confirm listener that calls deleteItem, and the
        // positive "取消" button only dismisses.
        dialogBuilder.setNegativeButton("确定", new MessageDeleteConfirmListener(this));
        dialogBuilder.setPositiveButton("取消", new MessageDeleteCancelListener(this));
        dialogBuilder.show();
        // Returning true consumes the long press so the row's tap handler, which opens the
        // message, does not also run.
        return true;
    }
}
