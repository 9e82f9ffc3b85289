package com.sytedor.longchaohealthbank;

import android.content.Intent;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import com.sytedor.http.ResponseHandler;
import com.sytedor.util.PrefsUtil;
import com.sytedor.util.ToastUtil;

/**
 * Handles the reply to a registration request. On success it saves the phone as "mobile" and opens
 * login.
 */
class RegisterCallback extends ResponseHandler {

    final RegisterActivity activity;

    final String phone;

    RegisterCallback(RegisterActivity activity, String phone) {
        this.activity = activity;
        this.phone = phone;
    }

    @Override
    public void onSuccess(Object response) {
        handleResponse((String) response);
    }

    public void handleResponse(String response) {
        Log.e("---------", response);
        try {
            JSONObject json = new JSONObject(response);
            String code = json.getString("code");
            // "message" is required. If it is missing, success handling is skipped by the
            // JSONException.
            String message = json.getString("message");
            if (code.equals("000000")) {
                // Storing the number here lets the login screen and appointment code read the
                // registered mobile.
                PrefsUtil.putString(activity, "mobile", phone);
                Intent i = new Intent(activity, LoginActivity.class);
                i.putExtra("login_source", "myFragment");
                activity.startActivity(i);
                activity.finish();
                activity.overridePendingTransition(R.anim.zoom_enter,
                        R.anim.zoom_exit);
            }
            // This is a separate if, not an else-if, so it runs after a success as well; a success
            // matches none of its branches. A wrong SMS code is told by the message, whatever the
            // code, and any other failure shows the server's message.
            if (message.equals("验证码输入错误")) {
                ToastUtil.show(activity, "验证码输入错误");
            } else if (code.equals("000007")) {
                ToastUtil.show(activity, "注册失败");
            } else if (!code.equals("000000")) {
                ToastUtil.show(activity, message);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String error) {
        ToastUtil.show(activity, "网络连接错误,请检查你的网络");
    }
}
