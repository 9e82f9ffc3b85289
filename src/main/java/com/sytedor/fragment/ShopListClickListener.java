/*
 * Switches the nearby screen to the shop list: starts the list activity, finishes the host
 * activity so it is not kept behind, and sets the custom transition right after those calls.
 */
package com.sytedor.fragment;

import android.content.Intent;
import android.view.View;

import com.sytedor.longchaohealthbank.R;
import com.sytedor.longchaohealthbank.ShopListActivity;

class ShopListClickListener implements View.OnClickListener {
	
	final NearByFragment fragment;
	
	ShopListClickListener(NearByFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		fragment.startActivity(new Intent(fragment.getActivity(), ShopListActivity.class));
		fragment.getActivity().finish();
		fragment.getActivity().overridePendingTransition(R.anim.open_next, R.anim.close_main);
	}
}
