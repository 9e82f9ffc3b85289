/*
 * Handles the server reply to a recharge order request. On the success code it stores the returned
 * pay order number in the activity and starts PayRunnable on a new thread to open payment. One
 * code shows the login prompt, and any other code shows the server's own message.
 */
package com.sytedor.longchaohealthbank;

import android.text.TextUtils;
import android.util.Log;

import com.sytedor.http.ResponseHandler;
import com.sytedor.popup.LoginPromptPopup;
import com.sytedor.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

class RechargeCallback extends ResponseHandler {

    final MyVipcardDetailActivity activity;

    RechargeCallback(MyVipcardDetailActivity activity){
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object responseContent) {
        String content = (String) responseContent;
        handleResponse(content);
    }

    @Override
    public void onError(String msg) {
        ToastUtil.show(activity, "交易失败,请稍后尝试");
    }



    public void handleResponse(String responseContent) {
        Log.e("alpay", responseContent);
        try {
            JSONObject jsonObject = new JSONObject(responseContent);
            String code = jsonObject.getString("code");
            String message = jsonObject.getString("message");
            // optString returns an empty string when data is absent, so the empty check below then
            // skips payment.
            String data = jsonObject.optString("data");
            if (code.equals("000000")) {
                activity.payOrderNo = data;
                if (!TextUtils.isEmpty(activity.payOrderNo)) {
                    // Payment runs on its own thread because the pay call blocks, and its result
                    // returns through the activity's handler.
                    Runnable payRunnable = new PayRunnable(this);
                    Thread payThread = new Thread(payRunnable);
                    payThread.start();

                }
            } else if (code.equals("000010")) {
                new LoginPromptPopup(activity,
                        activity.payContainer).show();
            } else {
                ToastUtil.show(activity, message);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
