/*
 * Handles the reply to a password change requested by UpdatePWDActivity. On "000000" it stores the
 * MD5 of the new password under "password", the value the password listeners compare against. It
 * then clears "isLogin" and "save_password", opens LoginActivity with "login_source" set to
 * "updatePWD" and closes this screen. "000010" shows a LoginPromptPopup at rootLayout, other codes
 * show a failure toast, transport errors show a retry toast, and an unparsable body is only
 * logged.
 */
package com.sytedor.longchaohealthbank;

import android.content.Intent;

import com.sytedor.http.ResponseHandler;
import com.sytedor.popup.LoginPromptPopup;
import com.sytedor.util.PrefsUtil;
import com.sytedor.util.StringUtil;
import com.sytedor.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @direction 用户修改密码回调处理类
 */

class UpdatePwdCallback extends ResponseHandler {
    final UpdatePWDActivity activity;

    UpdatePwdCallback(UpdatePWDActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object responseBody) {
        handleResponse((String) responseBody);
    }

    public void handleResponse(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            String code = jsonObject.getString("code");
            switch (code) {
                case "000000":
                    // The hash is taken from newPwdInput when the reply arrives, so the field must
                    // still hold the submitted password; editing it during the request would store
                    // a different hash.
                    PrefsUtil.putString(activity, "password", StringUtil.md5(activity.newPwdInput.getText()
                            .toString().trim()));
                    ToastUtil
                            .show(activity,
                                    "密码已重置，请重新登录.");
                    PrefsUtil.putBoolean(activity, "isLogin", false);
                    PrefsUtil.putBoolean(activity, "save_password", false);
                    Intent intent = new Intent(activity,
                            LoginActivity.class);
                    intent.putExtra("login_source", "updatePWD");
                    activity.startActivity(intent);
                    activity.finish();
                    activity.overridePendingTransition(R.anim.fade_in,
                            R.anim.fade_out);
                    break;
                case "000010":
                    LoginPromptPopup loginPromptPopup = new LoginPromptPopup(
                            activity, activity.rootLayout);
                    loginPromptPopup.show();
                    break;
                default:
                    ToastUtil.show(activity, "请求成功，修改失败");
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
