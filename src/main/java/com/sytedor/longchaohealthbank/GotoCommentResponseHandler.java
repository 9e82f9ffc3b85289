/*
 * Handles the reply to posting a comment. Code "000000" confirms and calls goBack(). Code "000010"
 * shows the login prompt on the root layout. Any other code, and any network failure, shows a
 * fixed retry toast.
 */
package com.sytedor.longchaohealthbank;

import com.sytedor.http.ResponseHandler;
import com.sytedor.popup.LoginPromptPopup;
import com.sytedor.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

class GotoCommentResponseHandler extends ResponseHandler {
	final GotoCommentActivity activity;

	GotoCommentResponseHandler(GotoCommentActivity activity) {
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
				ToastUtil.show(activity, "评价成功");
				activity.goBack();
				break;
			case "000010":
				new LoginPromptPopup(activity, activity.rootLayout).show();
				break;
			default:
				// This toast always shows fixed text; the server's message is not displayed.
				ToastUtil.show(activity, "评价失败，请重新尝试。");
			}
		} catch (JSONException e) {
			// A malformed reply gives the user no feedback.
			e.printStackTrace();
		}
	}

	@Override
	public void onError(String error) {
		ToastUtil.show(activity, "访问网络失败，请重新尝试。");
	}
}
