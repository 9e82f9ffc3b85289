/*
 * Receives the banner advert list for VipFragment. On success it parses the adverts, builds one
 * image view and indicator dot per advert, and gives the pager a new adapter over them. The
 * fetch-failure code shows a toast; other codes, parse errors and request errors leave the banner
 * empty.
 */
package com.sytedor.fragment;

import android.util.Log;

import com.sytedor.adapter.BannerPagerAdapter2;
import com.sytedor.http.ResponseHandler;
import com.sytedor.util.JsonParser;
import com.sytedor.util.ToastUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class VipBannerCallback extends ResponseHandler {

	final VipFragment fragment;

	VipBannerCallback(VipFragment vipFragment) {
		this.fragment = vipFragment;
	}

	@Override
	public void onSuccess(Object response) {
		if (fragment.getActivity() == null) {
			return; // the screen was left before this reply came
		}
		handleBanners((String) response);
	}

	public void handleBanners(String response) {
		Log.e("90909090", response);
		String code;
		try {
			JSONObject json = new JSONObject(response);
			code = json.getString("code");
			if (code.equals("000000")) {
				List adverts = JsonParser
						.parseAdverts(response);
				// Building the views also adds the indicator dots to the fragment's indicator
				// layout.
				fragment.adItems = fragment.createBannerViews(adverts);
				BannerPagerAdapter2 pagerAdapter = new BannerPagerAdapter2(
						fragment.getActivity(), fragment.adItems, adverts);
				fragment.bannerPager.setAdapter(pagerAdapter);
			} else if (code.equals("000056")) {
				ToastUtil.show(fragment.getActivity(),
						"获取广告失败");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onError(String error) {

	}

}
