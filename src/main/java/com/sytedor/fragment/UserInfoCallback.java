/*
 * Handles the profile reply for MyFragment. On success it builds a UserInfo with fallbacks for
 * empty fields, stores it in the fragment's userInfo field, which unlocks most of the screen's
 * rows, and shows it in the header. Any other code sends the user to the login screen and finishes
 * the host activity.
 */
package com.sytedor.fragment;

import android.content.Intent;

import com.sytedor.model.UserInfo;
import com.sytedor.http.ResponseHandler;
import com.sytedor.longchaohealthbank.LoginActivity;
import com.sytedor.longchaohealthbank.R;
import com.sytedor.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

class UserInfoCallback extends ResponseHandler {

    final MyFragment fragment;

    UserInfoCallback(MyFragment myFragment) {
        fragment = myFragment;
    }

    @Override
    public void onSuccess(Object response) {
        if (fragment.getActivity() == null) {
            return; // the screen was left before this reply came
        }
        String jsonData = (String) response;
        handleResponse(jsonData);
    }

    public void handleResponse(String jsonData) {
        LogUtil.logError("=======MyFragment======" + jsonData);
        JSONObject jsonObj;
        try {
            jsonObj = new JSONObject(jsonData);
            switch (jsonObj.getString("code")) {
                case "000000":  // 成功获取用户信息
                    // userInfo is set before any field is read. A missing key makes the getters
                    // below throw JSONException, which leaves a partly filled, non-null object and
                    // skips showUserInfo.
                    fragment.userInfo = new UserInfo();
                    String mobile = jsonObj.getJSONObject("userInfo").getString("mobile");
                    String birthday = jsonObj.getJSONObject("userInfo").getString("birthday");
                    String sex = jsonObj.getJSONObject("userInfo").getString("gender");
                    String name = jsonObj.getJSONObject("userInfo").getString("userName");
                    fragment.userInfo.setMobile(mobile);
                    // Empty birthday and gender get fixed defaults. Only the empty string is
                    // replaced, and other values pass through as sent.
                    fragment.userInfo.setBirthday("".equals(birthday) ? "1980-1-1" :
                            birthday);
                    fragment.userInfo.setGender("".equals(sex) ? "男" :
                            sex);
                    // An empty name becomes 用户 plus characters 7 to 10 of the mobile, so
                    // 12345678901 gives 用户8901. This needs a mobile of at least 11 characters.
                    fragment.userInfo.setUserName("".equals(name) ? "用户" + mobile.substring(7, 11) :
                            name);

                    fragment.userInfo.setUserId(jsonObj.getJSONObject("userInfo").getInt("userID"));
                    fragment.userInfo.setHeadPhoto(jsonObj.getJSONObject("userInfo").getString("headPhoto"));
                    fragment.showUserInfo(fragment.userInfo);
                    break;
                default:
                    // Uses getActivity, which onSuccess has already checked for null before
                    // calling handleResponse.
                    Intent intent = new Intent(fragment.getActivity(), LoginActivity.class);
                    intent.putExtra("login_source", "myFragment");
                    fragment.startActivity(intent);
                    fragment.getActivity().finish();
                    fragment.getActivity().overridePendingTransition(R.anim.right_in_2, R.anim.left_out);
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String errorMessage) {

    }
}
