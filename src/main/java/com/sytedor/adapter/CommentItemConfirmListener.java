/*
 * Confirm button for deleting an order's comment record, reached through an OrderLongClickListener
 * that carries the bill, its position and an adapter.
 */
package com.sytedor.adapter;

import android.content.DialogInterface;

import com.sytedor.util.ToastUtil;

class CommentItemConfirmListener implements DialogInterface.OnClickListener {

        /*
        @param OrderLongClickListener holder
        */
        final OrderLongClickListener holder;

        /*
        @param OrderLongClickListener holder
        */
        CommentItemConfirmListener(OrderLongClickListener holder) {
            this.holder = holder;
        }

        /*
        @param DialogInterface dialog
        @param int which
        */
        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            // Only a bill whose comment status is "1" is sent for deletion; any other status, null
            // included, shows a toast saying the record has no comment yet and can't be deleted.
            if ( "1".equals(holder.bill.getCommentStatus()) ) {
                holder.adapter.requestDelete(String.valueOf(holder.bill.getOrderId()), String.valueOf(holder.position));
            }else {
                ToastUtil.show(holder.adapter.context, "该条记录您还没有评论，暂时还不能删除");
            }
        }
    }
