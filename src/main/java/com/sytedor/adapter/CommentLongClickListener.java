/*
 * Handles a long press on a comment row by showing a confirmation dialog for deleting that single
 * comment.
 */
package com.sytedor.adapter;

import android.app.AlertDialog;
import android.view.View;

import com.sytedor.longchaohealthbank.R;
import com.sytedor.model.ShopCommentItem;

class CommentLongClickListener implements View.OnLongClickListener {

    /*
    @param CommentListAdapter adapter
    */
    final CommentListAdapter adapter;
    /*
    @param ShopCommentItem comment
    */
    final ShopCommentItem comment;
    /*
    @param int position
    */
    final int position;

    /*
    @param CommentListAdapter adapter
    @param ShopCommentItem comment
    @param int position
    */
    CommentLongClickListener(CommentListAdapter adapter, ShopCommentItem comment, int position) {
        this.adapter = adapter;
        // The item and its position are captured when the row is bound and read later by
        // CommentDeleteConfirmListener.
        this.comment = comment;
        this.position = position;
    }

    public boolean onLongClick(View view) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this.adapter.context);
        dialogBuilder.setTitle("温馨提示");
        dialogBuilder.setIcon(R.mipmap.app_icon);
        dialogBuilder.setMessage("您确定要删除这条记录吗？");
        // The "确定" text sits on the negative button, which is wired to the delete listener, while
        // the positive "取消" button only dismisses the dialog.
        dialogBuilder.setNegativeButton("确定", new CommentDeleteConfirmListener(this));
        dialogBuilder.setPositiveButton("取消", new CommentDeleteCancelListener(this));
        dialogBuilder.show();
        // Returning true consumes the long press, so the row's click listener does not also fire.
        return true;
    }
}
