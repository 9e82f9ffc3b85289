/*
 * Home button handler for the shop member-card screen. It opens MainActivity with "myfragment" set
 * to 1, closes this screen and plays the fade transition; the city list's handler passes 0
 * instead.
 */
package com.sytedor.longchaohealthbank;

import android.content.Intent;
import android.view.View;

class ShopvipHomeClickListener implements View.OnClickListener {

    private final ShopvipActivity activity;

    ShopvipHomeClickListener(ShopvipActivity paramShopvipActivity) {
        this.activity = paramShopvipActivity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.activity, MainActivity.class);
        intent.putExtra("myfragment", 1);
        this.activity.startActivity(intent);
        this.activity.finish();
        this.activity.overridePendingTransition(R.anim.exit_alpha_in, R.anim.exit_alpha_out);
    }
}
