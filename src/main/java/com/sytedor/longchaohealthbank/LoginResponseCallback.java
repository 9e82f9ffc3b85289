/*
 * Processes the login reply for LoginActivity. On code "000000" it builds a UserInfo from the
 * userInfo object, filling defaults for a blank birthday, gender or user name. It then marks the
 * login and the user id in preferences and passes the UserInfo to the activity to save. Any other
 * code counts as a failed attempt. From the third failure on, the captcha is shown with a newly
 * generated image.
 */
package com.sytedor.longchaohealthbank;

import android.view.View;

import com.sytedor.model.UserInfo;
import com.sytedor.http.ResponseHandler;
import com.sytedor.util.CaptchaGenerator;
import com.sytedor.util.LogUtil;
import com.sytedor.util.PrefsUtil;
import com.sytedor.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

class LoginResponseCallback extends ResponseHandler {
    final LoginActivity activity;

    LoginResponseCallback(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public void onSuccess(Object response) {
        handleLoginResponse((String) response);
    }

    public void handleLoginResponse(String response) {
        LogUtil.logError(response + "======Login=======");
        try {
            JSONObject responseJson = new JSONObject(response);
            if (responseJson.getString("code").equals("000000")) {
                UserInfo userInfo = new UserInfo();
                String mobile = responseJson.getJSONObject("userInfo").getString("mobile");
                String birthday = responseJson.getJSONObject("userInfo").getString("birthday");
                String gender = responseJson.getJSONObject("userInfo").getString("gender");
                String userName = responseJson.getJSONObject("userInfo").getString("userName");
                userInfo.setMobile(mobile);
                // A blank birthday defaults to 1980-1-1.
                if ("".equals(birthday)) {
                    birthday = "1980-1-1";
                }
                userInfo.setBirthday(birthday);
                if ("".equals(gender)) {
                    gender = "男";
                }
                userInfo.setGender(gender);
                if ("".equals(userName)) {
                    // A blank user name becomes the fixed prefix plus characters 7 to 10 of the
                    // mobile. For example, "13812345678" gives the prefix followed by "5678". The
                    // mobile needs at least 11 characters for this substring.
                    userName = "用户" + mobile.substring(7, 11);
                }
                userInfo.setUserName(userName);
                userInfo.setUserId(responseJson.getJSONObject("userInfo").getInt("userID"));
                userInfo.setHeadPhoto(responseJson.getJSONObject("userInfo").getString("headPhoto"));
                // The login flag and user id go into preferences before saveLoginInfo runs.
                PrefsUtil.putBoolean(this.activity, "isLogin", true);
                PrefsUtil.putInt(this.activity, "userID", userInfo.getUserId());
                this.activity.saveLoginInfo(userInfo);
            } else {
                ToastUtil.show(this.activity, "用户名密码不匹配或者该用户未注册!");
                this.activity.failedLoginCount = this.activity.failedLoginCount + 1;
                // failedLoginCount is not reset here, so every failure after the third also draws
                // a fresh captcha.
                if (this.activity.failedLoginCount >= 3) {
                    this.activity.captchaLayout.setVisibility(View.VISIBLE);
                    this.activity.captchaImage.setImageBitmap(CaptchaGenerator.getInstance().createBitmap());
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Network errors are ignored: no toast and no change to the failure count.
     */
    @Override
    public void onError(String error) {
    }
}
