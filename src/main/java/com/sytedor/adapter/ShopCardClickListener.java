/*
 * Opens the shop detail screen for the tapped shop card, passing its id, "0" under shop_detail and
 * its score, with the forward animation. It keeps the current Activity, unlike ShopClickListener,
 * which sends "1" and finishes it.
 */
package com.sytedor.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.sytedor.longchaohealthbank.R;
import com.sytedor.longchaohealthbank.ShopDetailActivity;
import com.sytedor.model.UserProfile;

class ShopCardClickListener implements View.OnClickListener {
    final ShopCardAdapter adapter;
    final UserProfile shop;

    ShopCardClickListener(ShopCardAdapter shopCardAdapter, UserProfile userProfile) {
        adapter = shopCardAdapter;
        shop = userProfile;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(adapter.context, ShopDetailActivity.class);
        intent.putExtra("id", shop.getId());
        intent.putExtra("shop_detail", "0");
        intent.putExtra("shopscore", shop.getScore());
        adapter.context.startActivity(intent);
        ((Activity) adapter.context).overridePendingTransition(R.anim.next_enter, R.anim.next_exit);
    }
}
