package com.sytedor.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.sytedor.longchaohealthbank.ShopDetailActivity;
import com.sytedor.model.UserProfile;

/**
 * Opens the shop detail screen while leaving the current activity open.
 */
class ShopCardClickListener implements View.OnClickListener {
    final ShopCardAdapter adapter;
    final UserProfile card;

    ShopCardClickListener(ShopCardAdapter shopCardAdapter, UserProfile userProfile) {
        adapter = shopCardAdapter;
        card = userProfile;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(adapter.context, ShopDetailActivity.class);
        intent.putExtra("id", card.getId());
        // The "0" flag is sent from here, while ShopClickListener sends "1".
        intent.putExtra("shop_detail", "0");
        // The score is sent as the raw getScore value.
        intent.putExtra("shopscore", card.getScore());
        adapter.context.startActivity(intent);
        ((Activity) adapter.context).overridePendingTransition(2131034123, 2131034124);
    }
}
