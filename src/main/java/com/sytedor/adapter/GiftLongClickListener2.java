/*
 * Opens a confirmation dialog on a long press of a gift row and wires its two buttons to the
 * delete and dismiss listeners; returning true consumes the press.
 */
package com.sytedor.adapter;

import android.app.AlertDialog;
import android.view.View;

import com.sytedor.longchaohealthbank.R;
import com.sytedor.model.Gift;

class GiftLongClickListener2 implements View.OnLongClickListener {
    final GiftAdapter2 adapter;
    final Gift gift;
    final int position;

    GiftLongClickListener2(GiftAdapter2 giftAdapter, Gift giftItem, int pos) {
        adapter = giftAdapter;
        gift = giftItem;
        position = pos;
    }

    @Override
    public boolean onLongClick(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(adapter.context);
        builder.setTitle("温馨提示");
        builder.setIcon(R.mipmap.app_icon);
        builder.setMessage("您确定要删除这条记录吗？");
        // The negative button carries the confirm label and triggers deletion, while the positive
        // button carries the cancel label.
        builder.setNegativeButton("确定", new ConfirmDeleteListener(this));
        builder.setPositiveButton("取消", new CancelDeleteListener(this));
        builder.show();
        return true;
    }
}
