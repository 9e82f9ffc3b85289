/*
 * Leaves the nearby screen for the city list: it starts the city list activity, finishes the host
 * activity so it is not kept underneath, and applies the custom enter and exit animations to that
 * switch.
 */
package com.sytedor.fragment;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.sytedor.longchaohealthbank.CityListActivity;
import com.sytedor.longchaohealthbank.R;

class CityListClickListener implements OnClickListener {

	final NearByFragment fragment;
	
	CityListClickListener(NearByFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		fragment.startActivity(new Intent(fragment.getActivity(), CityListActivity.class));	
		fragment.getActivity().finish();
		fragment.getActivity().overridePendingTransition(R.anim.open_next, R.anim.close_main);
	}

}
