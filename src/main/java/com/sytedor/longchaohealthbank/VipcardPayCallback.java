/*
 * Handles the server's reply to creating a member-card order, the first step of the Alipay flow.
 * On code 000000 it stores "data" as the activity's cardCode. When that code is not empty, it
 * starts AlipayPayTask on a new thread, whose result reaches AlipayResultHandler. Code 000010
 * opens the login prompt, and other codes show the server's message.
 */
package com.sytedor.longchaohealthbank;

import android.text.TextUtils;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import com.sytedor.http.ResponseHandler;
import com.sytedor.popup.LoginPromptPopup;
import com.sytedor.util.ToastUtil;

class VipcardPayCallback extends ResponseHandler {

    /**
     * This is package-visible because AlipayPayTask reads the activity through it.
     */
    final ShopVipcardDetailActivity activity;

    VipcardPayCallback(ShopVipcardDetailActivity paramShopVipcardDetailActivity) {
        this.activity = paramShopVipcardDetailActivity;
    }

    @Override
    public void onSuccess(Object object) {
        handleResponse((String) object);
    }

    public void handleResponse(String result) {
        Log.e("alpay", result);
        try {
            JSONObject json = new JSONObject(result);
            String code = json.getString("code");
            String message = json.getString("message");
            // getString throws if "message" is missing, and the toast branch then never runs; an
            // error reply may come without "data".
            String data = json.optString("data");
            if (code.equals("000000")) {
                this.activity.cardCode = data;
                if (!TextUtils.isEmpty(this.activity.cardCode)) {
                    AlipayPayTask payTask = new AlipayPayTask(this);
                    // The pay call runs off the main thread and reports back through the
                    // activity's handler; an empty cardCode starts nothing.
                    new Thread(payTask).start();
                }
            } else if (code.equals("000010")) {
                new LoginPromptPopup(this.activity, this.activity.rootLayout).show();
            } else {
                ToastUtil.show(this.activity, message);
                return;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String s) {
        ToastUtil.show(this.activity, "交易失败,请稍后尝试");
    }
}
