/*
 * Opens the detail screen for the shop behind a tapped marker's info window: it reaches the nearby
 * fragment through the marker listener, starts the detail activity with the shop's id, its score
 * and a fixed "shop_detail" value of "2", applies the screen transition and hides the info window.
 */
package com.sytedor.fragment;

import android.content.Intent;
import android.view.View;

import com.sytedor.longchaohealthbank.R;
import com.sytedor.longchaohealthbank.ShopDetailActivity;
import com.sytedor.model.Shop;

class ShopDetailClickListener implements View.OnClickListener {

	final Shop shop;
	
	final ShopMarkerClickListener markerListener;
	
	ShopDetailClickListener(ShopMarkerClickListener markerListener, Shop shop) {
		this.markerListener = markerListener;
		this.shop = shop;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(markerListener.fragment.getActivity(),
				ShopDetailActivity.class);
		intent.putExtra("id", shop.getId());
		intent.putExtra("shop_detail", "2");
		intent.putExtra("shopscore", shop.getScore());
		markerListener.fragment.startActivity(intent);
		markerListener.fragment.getActivity().overridePendingTransition(R.anim.open_next,
				R.anim.close_main);
		markerListener.fragment.baiduMap.hideInfoWindow();	
	}
}
