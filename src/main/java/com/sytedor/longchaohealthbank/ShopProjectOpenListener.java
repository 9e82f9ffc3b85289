/*
 * Click listener for one project row on the shop detail screen. It opens ShopProjectDetailActivity
 * with the id of the project at the stored position, plus the shop's name, distance, address,
 * score, coordinates, mobile number and id. The position is fixed when the listener is created, so
 * it must still index shop.getProjects() at the time of the click.
 */
package com.sytedor.longchaohealthbank;

import android.content.Intent;
import android.view.View;

import com.sytedor.model.MemberCard;
import com.sytedor.util.PaymentUtils;

class ShopProjectOpenListener implements View.OnClickListener {

    private final ShopDetailActivity activity;
    private final int position;

    ShopProjectOpenListener(ShopDetailActivity paramShopDetailActivity, int position) {
        this.activity = paramShopDetailActivity;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.activity, ShopProjectDetailActivity.class);
        // Each item in getProjects() must be a MemberCard, or the cast throws ClassCastException.
        intent.putExtra("shopProjectId", ((MemberCard) this.activity.shop.getProjects().get(this.position)).getId());
        intent.putExtra("shopName", this.activity.shop.getName());
        // The calculateDistance result is scaled by 1000 and sent as text; for example, 1.5
        // becomes "1500.0".
        intent.putExtra("shopDistance",
                String.valueOf(1000.0F * PaymentUtils.calculateDistance(this.activity.shop.getLatitude(), this.activity.shop.getLongitude(), this.activity)));
        intent.putExtra("shopAddress", this.activity.shop.getAddress());
        intent.putExtra("shopScore", this.activity.shop.getScore());
        intent.putExtra("latitude_shop", this.activity.shop.getLatitude());
        intent.putExtra("longitude_shop", this.activity.shop.getLongitude());
        intent.putExtra("shopMobile", this.activity.shop.getMobile());
        intent.putExtra("shopId", this.activity.shop.getId());
        intent.putExtra("project_detail", "3");
        this.activity.startActivity(intent);
        this.activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }
}
