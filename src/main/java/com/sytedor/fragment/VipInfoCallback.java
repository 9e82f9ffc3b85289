/*
 * Reads the VIP summary for VipFragment. On success it shows the order count when above zero and
 * sets vipStatus to 1 or 2 from the member card count, which decides where a card tap leads. The
 * login-required code shows the login prompt; other codes, parse errors and request errors change
 * nothing.
 */
package com.sytedor.fragment;

import android.util.Log;
import android.view.View;

import com.sytedor.popup.LoginPromptPopup;
import com.sytedor.http.ResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

class VipInfoCallback extends ResponseHandler {

	final VipFragment fragment;

	VipInfoCallback(VipFragment vipFragment) {
		this.fragment = vipFragment;
	}

	@Override
	public void onSuccess(Object response) {
		if (fragment.getActivity() == null) {
			return; // the screen was left before this reply came
		}
		handleVipInfo((String) response);
	}

	public void handleVipInfo(String response) {
		Log.e("------+-------", response);
		String code;

		try {
			JSONObject json = new JSONObject(response);
			code = json.getString("code");
			if (code.equals("000000")) {
				JSONObject data = json.getJSONObject("data");
				long orderCount = data.getLong("orderCount");
				long vipCardCount = data.getLong("memberCardCount");

				// A count of 0 leaves the badge at whatever visibility the layout gives it.
				if (orderCount > 0) {
					fragment.orderCountText.setVisibility(View.VISIBLE);
					fragment.orderCountText.setText(orderCount + "");
				}

				if (vipCardCount > 0)
					fragment.vipStatus = 1;
				else
					fragment.vipStatus = 2;
			} else if (code.equals("000010")) {
				new LoginPromptPopup(fragment.getActivity(), fragment.loginLayout)
						.show();
			}

		} catch (JSONException e) {
		}
	}

	@Override
	public void onError(String error) {

	}

}
