/*
 * Handles the server's reply to a birthday update from UpdateBirthdayActivity. On code 000000 it
 * returns the birthday field's current text to the caller under extra "birthday" with result code
 * 2, then closes the screen with a fade. Code 000010 opens the login prompt over the root layout,
 * and any other code shows a failure toast. A network error shows a retry toast.
 */
package com.sytedor.longchaohealthbank;

import android.content.Intent;

import org.json.JSONException;
import org.json.JSONObject;

import com.sytedor.http.ResponseHandler;
import com.sytedor.popup.LoginPromptPopup;
import com.sytedor.util.ToastUtil;

class BirthdayUpdateCallback extends ResponseHandler {

    private final UpdateBirthdayActivity activity;

    BirthdayUpdateCallback(UpdateBirthdayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object object) {
        handleResponse((String) object);
    }

    public void handleResponse(String response) {
        try {
            JSONObject json = new JSONObject(response);
            String code = json.getString("code");
            switch (code) {
                case "000000":
                    this.activity.setResult(2, new Intent().putExtra("birthday", this.activity.birthdayText.getText()
                            .toString()));
                    this.activity.finish();
                    this.activity.overridePendingTransition(R.anim.exit_alpha_in, R.anim.exit_alpha_out);
                    ToastUtil.show(this.activity, "生日修改成功");
                    break;
                case "000010":
                    new LoginPromptPopup(this.activity, this.activity.rootLayout).show();
                    break;
                default:
                    ToastUtil.show(this.activity, "生日修改失败");
                    break;
            }
        } catch (JSONException e) {
            // A reply that is not JSON or lacks "code" shows no toast, and the screen stays open.
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String s) {
        ToastUtil.show(this.activity, "访问网络失败，请重新尝试。");
    }
}
