/*
 * Opens the shop detail screen for a tapped favourite shop, passing its id, "1" under shop_detail
 * and its score converted to text. It then finishes the current Activity, so Back does not return
 * to this list. The context is cast to Activity both for finish and for the animation.
 */
package com.sytedor.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.sytedor.longchaohealthbank.R;
import com.sytedor.longchaohealthbank.ShopDetailActivity;
import com.sytedor.model.FavoriteItem;

class ShopClickListener implements View.OnClickListener {
    final ShopListAdapter adapter;
    final FavoriteItem shop;

    ShopClickListener(ShopListAdapter shopListAdapter, FavoriteItem favoriteItem) {
        adapter = shopListAdapter;
        shop = favoriteItem;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(adapter.context, ShopDetailActivity.class);
        intent.putExtra("id", shop.getId());
        intent.putExtra("shop_detail", "1");
        intent.putExtra("shopscore", String.valueOf(shop.getScore()));
        adapter.context.startActivity(intent);
        ((Activity) adapter.context).finish();
        ((Activity) adapter.context).overridePendingTransition(R.anim.next_enter, R.anim.next_exit);
    }
}
