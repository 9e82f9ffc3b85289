/*
 * Handles the reply to a city change made in UpdateCityActivity. On "000000" it returns the text
 * of cityText to the caller as "userCityInfo" with result code 3 and closes the screen. "000010"
 * shows a LoginPromptPopup at rootLayout, and any other code shows a failure toast. onError shows
 * a retry toast for transport failures, and an unparsable body is only logged.
 */
package com.sytedor.longchaohealthbank;

import android.content.Intent;

import com.sytedor.http.ResponseHandler;
import com.sytedor.popup.LoginPromptPopup;
import com.sytedor.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @direction 更新城市回调
 */

class UpdateCityCallback extends ResponseHandler {
    final UpdateCityActivity activity;

    UpdateCityCallback(UpdateCityActivity activity) {
        this.activity = activity;
    }

    /**
     * 成功回调
     *
     * @param responseBody 返回body
     */
    @Override
    public void onSuccess(Object responseBody) {
        handleResponse((String) responseBody);
    }

    /**
     * 数据处理
     *
     * @param response
     */
    public void handleResponse(String response) {

        try {
            JSONObject jsonObject = new JSONObject(response);
            String code = jsonObject.getString("code");
            switch (code) {
                //                                用户修改成功
                case "000000":
                    // The city is read from the on-screen text when the reply arrives, not from
                    // the request, so cityText must not change while the request is in flight.
                    Intent intent = new Intent().putExtra("userCityInfo", activity.cityText.getText().toString());
                    activity.setResult(3, intent);
                    activity.finish();
                    activity.overridePendingTransition(R.anim.back_in, R.anim.back_out);
                    break;
                case "000010":
                    LoginPromptPopup loginPromptPopup = new LoginPromptPopup(
                            activity, activity.rootLayout);
                    loginPromptPopup.show();
                    break;
                default:
                    ToastUtil.show(activity, "修改失败");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String error) {
        ToastUtil.show(activity, "访问网络失败，请重新尝试。");
    }
}
