/*
 * Runs when the view it is set on gains focus and repeats the submit button's checks up to the new
 * password. The current password must be non-empty and match the saved MD5 hash, then the new
 * password must be non-empty and pass StringUtil.isValidPassword. The first failing check shows
 * one toast and stops, and nothing is blocked.
 */
package com.sytedor.longchaohealthbank;

import android.text.TextUtils;
import android.view.View;

import com.sytedor.util.PrefsUtil;
import com.sytedor.util.StringUtil;
import com.sytedor.util.ToastUtil;

/**
 * @direction 新密码焦点事件监听器
 */

class NewPwdFocusListener implements View.OnFocusChangeListener {
    final UpdatePWDActivity activity;
    NewPwdFocusListener(UpdatePWDActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            if (TextUtils.isEmpty(activity.oldPwdInput.getText().toString()
                    .trim())) {
                ToastUtil.show(activity, "当前密码不能为空");
            } else {
                // The typed text is hashed before comparing because UpdatePwdCallback saves the
                // MD5 of the new password under "password".
                if (!StringUtil
                        .md5(activity.oldPwdInput.getText().toString().trim())
                        .equals(PrefsUtil.getString(activity, "password",
                                ""))) {
                    ToastUtil.show(activity, "当前密码不正确，请重新输入");
                } else {
                    if (TextUtils.isEmpty(activity.newPwdInput.getText()
                            .toString().trim())) {
                        ToastUtil.show(activity, "新密码不能为空");
                    } else {
                        if (!StringUtil.isValidPassword(activity.newPwdInput
                                .getText().toString().trim())) {

                            ToastUtil.show(activity,
                                    "新密码不符合规则，请输入6~16位之间的常规字符");
                        }
                    }
                }
            }
        }
    }
}
