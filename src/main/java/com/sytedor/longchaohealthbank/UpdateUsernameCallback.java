/*
 * Handles the reply to a username change from UpdateUsernameActivity. The new name is passed in at
 * construction, so the caller gets the value that was sent, not whatever the field holds when the
 * reply comes. On "000000" it sets result code 1 with "new_name", closes the screen, hides the
 * keyboard for nameInput and shows a success toast. "000010" shows a LoginPromptPopup at
 * rootLayout, and other codes show a failure toast.
 */
package com.sytedor.longchaohealthbank;

import android.content.Intent;

import com.sytedor.http.ResponseHandler;
import com.sytedor.popup.LoginPromptPopup;
import com.sytedor.util.KeyboardUtil;
import com.sytedor.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

class UpdateUsernameCallback extends ResponseHandler {
    final UpdateUsernameActivity activity;
    final String newName;

    UpdateUsernameCallback(UpdateUsernameActivity activity,
                           String newName) {
        this.activity = activity;
        this.newName = newName;
    }

    @Override
    public void onSuccess(Object result) {
        handleResponse((String) result);
    }

    public void handleResponse(String response) {

        try {
            JSONObject jsonObject = new JSONObject(response);
            String code = jsonObject.getString("code");
            switch (code) {
                case "000000":
                    Intent intent = new Intent().putExtra("new_name", newName);
                    activity.setResult(1, intent);
                    activity.finish();
                    // finish only schedules the close, so the activity and nameInput can still be
                    // used for the rest of this case.
                    KeyboardUtil.hideKeyboard(activity.nameInput,
                            activity);
                    activity.overridePendingTransition(R.anim.back_in, R.anim.back_out);
                    ToastUtil
                            .show(activity, "用户名修改成功");
                    break;
                case "000010":
                    LoginPromptPopup loginPromptPopup = new LoginPromptPopup(activity,
                            activity.rootLayout);
                    loginPromptPopup.show();
                    break;
                default:
                    ToastUtil.show(activity,
                            "用户名修改失败");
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
