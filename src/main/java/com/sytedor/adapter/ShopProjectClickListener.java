/*
 * Opens the project detail screen for a tapped favourite project. It passes the project's ids,
 * shop name, address, score, phone and coordinates as extras, then finishes the current Activity
 * with the forward animation.
 */
package com.sytedor.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.sytedor.longchaohealthbank.R;
import com.sytedor.longchaohealthbank.ShopProjectDetailActivity;
import com.sytedor.model.FavoriteItem2;
import com.sytedor.util.PaymentUtils;

class ShopProjectClickListener implements View.OnClickListener {
    final ShopProjectAdapter adapter;
    final FavoriteItem2 project;

    ShopProjectClickListener(ShopProjectAdapter shopProjectAdapter, FavoriteItem2 projectItem) {
        adapter = shopProjectAdapter;
        project = projectItem;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(adapter.context, ShopProjectDetailActivity.class);
        // The id is narrowed to int, so the detail screen has to read shopProjectId as an int
        // extra.
        intent.putExtra("shopProjectId", (int) project.getProjectId());
        intent.putExtra("shopName", project.getShopName());
        // The distance from calculateDistance is multiplied by 1000 and sent as text; for example,
        // 1.5 becomes "1500.0". The adapter shows the same figure with km.
        intent.putExtra("shopDistance", String.valueOf(PaymentUtils.calculateDistance(project.getLatitude(), project.getLongitude(), adapter.context) * 1000.0f));
        intent.putExtra("shopAddress", project.getShopAddress());
        intent.putExtra("shopScore", String.valueOf(project.getShopScore()));
        
        intent.putExtra("latitude_shop", String.valueOf(project.getLatitude()));
        intent.putExtra("longitude_shop", String.valueOf(project.getLongitude()));
        intent.putExtra("shopMobile", project.getShopMobile());
        intent.putExtra("shopId", project.getShopId());
        intent.putExtra("project_detail", "1");
        
        adapter.context.startActivity(intent);
        // Finish current activity and animate transition
        ((Activity) adapter.context).finish();
        ((Activity) adapter.context).overridePendingTransition(R.anim.next_enter, R.anim.next_exit);
    }
}
