/*
 * Handles the server's reply to a payment made from WaitbillDetailActivity. On "000000" it shows a
 * dialog whose buttons go to PayResultDetailListener, which opens the order detail, and
 * PayResultCancelListener, which only closes the dialog; both receive this callback so they can
 * reach the activity. "000010" opens a LoginPromptPopup anchored at bottomBar, other codes show
 * the server's message, and a transport error shows a fixed toast.
 */
package com.sytedor.longchaohealthbank;

import android.app.AlertDialog;
import android.util.Log;

import com.sytedor.http.ResponseHandler;
import com.sytedor.popup.LoginPromptPopup;
import com.sytedor.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @direction 消费订单支付结果回调
 */

class PayResultCallback extends ResponseHandler {
    final WaitbillDetailActivity activity;

    PayResultCallback(WaitbillDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object responseBody) {
        handleResponse((String) responseBody);
    }

    public void handleResponse(String response) {
        Log.e("--------------", response);
        try {
            JSONObject jsonObject = new JSONObject(response);
            String code = jsonObject.getString("code");
            // "message" is read before the code is checked, so a reply without it throws
            // JSONException and nothing is shown, even when the code is "000000".
            String message = jsonObject.getString("message");
            if (code.equals("000000")) {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle("支付结果通知");
                builder.setMessage("交易成功，是否返查看该订单信息");
                builder.setInverseBackgroundForced(true);
                builder.setNegativeButton("确定", new PayResultDetailListener(this));

                builder.setPositiveButton("取消", new PayResultCancelListener(this));
                AlertDialog dialog = builder.create();
                dialog.show();
            } else if (code.equals(
                    "000010")) {
                new LoginPromptPopup(
                        activity, activity.bottomBar).show();
            } else {
                ToastUtil.show(activity, message);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String error) {
        ToastUtil.show(activity,
                "您的支付遇到了问题，请稍后尝试");
    }
}
