/*
 * Handles a tap on a comment row: in edit mode it flips that item's selection, otherwise it opens
 * the shop's detail screen.
 */
package com.sytedor.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.sytedor.longchaohealthbank.R;
import com.sytedor.longchaohealthbank.ShopDetailActivity;
import com.sytedor.model.ShopCommentItem;

class CommentItemClickListener implements View.OnClickListener {

    final CommentListAdapter adapter;
    final int position;

    /*
    @param CommentListAdapter adapter
    @param int position
    */
    CommentItemClickListener(CommentListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    /*
    @param View view
    */
    public void onClick(View view) {
        // In edit mode the tap only toggles the flag; the rebind started by notifyDataSetChanged
        // is what adds the item to, or drops it from, the adapter's selected id and position
        // lists.
        if (this.adapter.editMode) {
            ((ShopCommentItem) this.adapter.items.get(this.position)).setSelected(!((ShopCommentItem) this.adapter.items.get(this.position)).isSelected());
            this.adapter.notifyDataSetChanged();
            return;
        }
        Intent intent = new Intent(this.adapter.context, ShopDetailActivity.class);
        intent.putExtra("shop_detail", "3");
        intent.putExtra("shopscore", ((ShopCommentItem) this.adapter.items.get(this.position)).getShopAvgScore());
        intent.putExtra("id", ((ShopCommentItem) this.adapter.items.get(this.position)).getShopId());
        // The context must be an Activity, because the next line casts it to apply the slide
        // transition to the new screen.
        this.adapter.context.startActivity(intent);
        ((Activity) this.adapter.context).overridePendingTransition(R.anim.next_enter, R.anim.next_exit);
    }
}
