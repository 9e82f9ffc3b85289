/*
 * Opens the project detail screen for the tapped project, passing its id with the shop's name,
 * distance, address, score, coordinates, phone and id read from the adapter's shop profile at
 * click time. The adapter's context must be an Activity for the transition cast.
 */
package com.sytedor.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.sytedor.longchaohealthbank.R;
import com.sytedor.longchaohealthbank.ShopProjectDetailActivity;
import com.sytedor.model.MemberCard;

class ShopProjectClickListener2 implements View.OnClickListener {
    final ShopProjectAdapter2 adapter;
    final MemberCard project;

    ShopProjectClickListener2(
            ShopProjectAdapter2 adapter,
            MemberCard project) {
        this.adapter = adapter;
        this.project = project;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, ShopProjectDetailActivity.class);
        intent.putExtra("shopProjectId", project.getId());
        intent.putExtra("shopName", adapter.shopInfo.getName());
        intent.putExtra("shopDistance", adapter.shopInfo.getDistance());
        intent.putExtra("shopAddress", adapter.shopInfo.getAddress());
        intent.putExtra("shopScore", adapter.shopInfo.getScore());
        intent.putExtra("latitude_shop", adapter.shopInfo.getLatitude());
        intent.putExtra("longitude_shop", adapter.shopInfo.getLongitude());
        intent.putExtra("shopMobile", adapter.shopInfo.getPhone());
        intent.putExtra("shopId", adapter.shopInfo.getId());
        // This screen always sends the string "0" for project_detail.
        intent.putExtra("project_detail", "0");
        // The host activity is not finished, so going back returns to the shop page.
        adapter.context.startActivity(intent);
        ((Activity) adapter.context).overridePendingTransition(R.anim.next_enter,
                R.anim.next_exit);
    }
}
