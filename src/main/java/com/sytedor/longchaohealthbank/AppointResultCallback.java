/*
 * Parses the appointment reply for ProjectAppointActivity. Code "000000" shows a toast, closes the
 * screen, and saves both the entered phone and the account it was made from. Code "000010" shows a
 * login prompt, and other codes do nothing.
 */
package com.sytedor.longchaohealthbank;

import org.json.JSONException;
import org.json.JSONObject;

import com.sytedor.http.ResponseHandler;
import com.sytedor.popup.LoginPromptPopup;
import com.sytedor.util.PrefsUtil;
import com.sytedor.util.ToastUtil;

class AppointResultCallback extends ResponseHandler {

	final ProjectAppointActivity activity;

	AppointResultCallback(ProjectAppointActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(Object response) {
		// The handler's response is taken to be a String; any other type throws
		// ClassCastException.
		handleResponse((String) response);
	}

	public void handleResponse(String response) {
		try {
			JSONObject json = new JSONObject(response);
			String code = json.getString("code");
			switch (code) {
			case "000000":
				ToastUtil.show(activity, "预约成功。请保持电话畅通，\r\n稍后店家会与您联系。");
				activity.finish();

				// 保存预约手机号码记录
				PrefsUtil.putString(activity, "appointTel", activity.phoneEdit
						.getText().toString().trim());

				// Records which account made the appointment, using a fixed default when no mobile
				// is stored.
				PrefsUtil.putString(activity, "appointTel_acount",
						PrefsUtil.getString(activity, "mobile", "10010"));

				activity.overridePendingTransition(R.anim.prev_enter,
						R.anim.prev_exit);
				break;
			case "000010":
				new LoginPromptPopup(activity, activity.headerLayout).show();
				break;
			default:
				break;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onError(String error) {
		ToastUtil.show(activity, "预约失败。");
	}
}
