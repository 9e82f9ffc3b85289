/*
 * Opens the detail screen for the tapped VIP card, passing the whole card as the "shopvip" extra,
 * which requires VipCard to be Serializable or Parcelable. The context is cast to Activity for the
 * slide transition.
 */
package com.sytedor.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.sytedor.longchaohealthbank.R;
import com.sytedor.longchaohealthbank.ShopVipcardDetailActivity;
import com.sytedor.model.VipCard;

class VipCardClickListener2 implements View.OnClickListener {
    final VipCardAdapter2 adapter;
    final VipCard vipCard;

    VipCardClickListener2(VipCardAdapter2 adapter, VipCard vipCard) {
        this.adapter = adapter;
        this.vipCard = vipCard;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(
                adapter.context, ShopVipcardDetailActivity.class);
        intent.putExtra("shopvip", vipCard);
        adapter.context.startActivity(intent);
        ((Activity) adapter.context).overridePendingTransition(R.anim.next_enter,
                R.anim.next_exit);
    }
}
