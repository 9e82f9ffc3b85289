/*
 * Handles the reply to giving a card away. Code "000000" confirms and opens the share popup. Code
 * "000010" shows the login prompt on the root layout. Any other code, and any network failure,
 * sets canGift back to true so the user can try again.
 */
package com.sytedor.longchaohealthbank;

import com.sytedor.http.ResponseHandler;
import com.sytedor.popup.LoginPromptPopup;
import com.sytedor.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reply to giving a card: once given, the card can be shared with the receiver.
 */
class GiveVipResponseHandler extends ResponseHandler {
	final GiveVipDetailActivity activity;

	GiveVipResponseHandler(GiveVipDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(Object result) {
		handleResponse((String) result);
	}

	public void handleResponse(String response) {
		try {
			JSONObject jsonObject = new JSONObject(response);
			switch (jsonObject.getString("code")) {
			case "000000":
				ToastUtil.show(activity, "赠送成功");
				// On success canGift is left untouched here.
				activity.showSharePopup();
				break;
			case "000010":
				new LoginPromptPopup(activity, activity.rootLayout).show();
				break;
			default:
				// canGift is set back to true only here and in onError, never on success or on the
				// login prompt.
				activity.canGift = true;
				ToastUtil.show(activity, jsonObject.getString("message"));
			}
		} catch (JSONException e) {
			// A malformed reply leaves canGift as it was.
			e.printStackTrace();
		}
	}

	@Override
	public void onError(String error) {
		activity.canGift = true;
		ToastUtil.show(activity, "访问网络失败，请重新尝试。");
	}
}
