/*
 * Handles the reply to a feedback submission. Code "000000" thanks the user and closes the screen.
 * Code "000010" shows the login prompt anchored on the activity's contentLayout. Any other code,
 * and any network failure, shows a retry toast.
 */
package com.sytedor.longchaohealthbank;

import com.sytedor.http.ResponseHandler;
import com.sytedor.popup.LoginPromptPopup;
import com.sytedor.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

class FeedbackResponseHandler extends ResponseHandler {
    final FeedbackActivity activity;

    FeedbackResponseHandler(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        // The reply body must be a String, otherwise this cast throws ClassCastException.
        handleResponse((String) result);
    }

    public void handleResponse(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            switch (jsonObject.getString("code")) {
                case "000000":
                    ToastUtil.show(activity, "感谢您的反馈");
                    activity.finish();
                    // This is called right after finish() and sets the closing slide animation.
                    activity.overridePendingTransition(R.anim.left_in, R.anim.right_out);
                    break;
                case "000010":
                    new LoginPromptPopup(activity, activity.contentLayout).show();
                    break;
                default:
                    ToastUtil.show(activity, "提交失败，请重新尝试。");
            }
        } catch (JSONException e) {
            // A malformed reply shows no message to the user.
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String error) {
        ToastUtil.show(activity, "访问网络失败，请重新尝试。");
    }
}
