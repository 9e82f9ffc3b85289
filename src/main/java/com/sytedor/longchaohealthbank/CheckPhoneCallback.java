/*
 * Handles the phone-availability reply for RegisterActivity. Status "Success" enables the register
 * button and restyles it, and "Failure" toasts that the number is already registered. Any other
 * status, or JSON that fails to parse, leaves the button as it is.
 */
package com.sytedor.longchaohealthbank;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import com.sytedor.http.ResponseHandler;
import com.sytedor.util.ToastUtil;

class CheckPhoneCallback extends ResponseHandler {

    final RegisterActivity activity;

    CheckPhoneCallback(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object response) {
        handleResponse((String) response);
    }

    public void handleResponse(String response) {
        // Logs the whole raw reply at error level before parsing.
        Log.e("========", response);
        try {
            JSONObject json = new JSONObject(response);
            String status = json.getString("status");
            if (status.equals("Success")) {
                activity.registerButton.setClickable(true);
                activity.registerButton.setBackgroundResource(R.drawable.last_long_button_m);
            } else if (status.equals("Failure")) {
                ToastUtil.show(activity, "您的手机号已经注册过");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String error) {
        // A transport error is only logged, and the button stays as it was.
        Log.e("RegisterActivity---", "请求失败");
    }
}
