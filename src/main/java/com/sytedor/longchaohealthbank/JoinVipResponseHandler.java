package com.sytedor.longchaohealthbank;

import android.content.Intent;

import com.sytedor.http.ResponseHandler;
import com.sytedor.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reply to the shop's card list for the typed shop id: a known shop opens its card page.
 */
class JoinVipResponseHandler extends ResponseHandler {
	final JoinVipActivity activity;

	JoinVipResponseHandler(JoinVipActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(Object responseBody) {
		handleResponse((String) responseBody);
	}

	public void handleResponse(String response) {
		// The reply lets the next tap ask again.
		activity.canRequest = true;
		try {
			JSONObject jsonObject = new JSONObject(response);
			if (jsonObject.getString("code").equals("000000")) {
				Intent intent = new Intent(activity, ShopvipActivity.class);
				// The id is read from the field again at reply time, not taken from the request,
				// so the field must still hold the queried number.
				intent.putExtra("shopId", Long.valueOf(activity.shopIdInput.getText().toString().trim()));
				// Every card row names its shop.
				intent.putExtra("shopName", jsonObject.getJSONArray("data").getJSONObject(0).optString("shopName"));
				activity.startActivity(intent);
				activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_from_left);
			} else {
				ToastUtil.show(activity, jsonObject.getString("message"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onError(String error) {
		activity.canRequest = true;
		ToastUtil.show(activity, "访问网络失败，请重新尝试。");
	}
}
