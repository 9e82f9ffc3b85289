/*
 * Opens the member card detail screen for the card whose button was tapped, then closes the
 * current screen.
 */
package com.sytedor.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.sytedor.longchaohealthbank.MyVipcardDetailActivity;
import com.sytedor.longchaohealthbank.R;
import com.sytedor.model.ShopDetail;

class VipCardClickListener implements View.OnClickListener {

    final VipCardAdapter adapter;
    final ShopDetail card;

    /*
    @param VipCardAdapter adapter
    @param ShopDetail card
    */
    VipCardClickListener(VipCardAdapter adapter, ShopDetail card) {
        this.adapter = adapter;
        this.card = card;
    }

    /*
    @param View view
    */
    public void onClick(View view) {
        Intent intent = new Intent(this.adapter.context, MyVipcardDetailActivity.class);
        // The whole ShopDetail is passed under the key "myvip", so it must be Serializable or
        // Parcelable for this putExtra overload.
        intent.putExtra("myvip", this.card);
        // Requires an Activity context, since it is finished and given the slide transition after
        // the new screen starts.
        this.adapter.context.startActivity(intent);
        ((Activity) this.adapter.context).finish();
        ((Activity) this.adapter.context).overridePendingTransition(R.anim.next_enter, R.anim.next_exit);
    }
}
