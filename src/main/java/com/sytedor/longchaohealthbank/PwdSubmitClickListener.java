/*
 * Validates the password-change form on a click and calls UpdatePWDActivity.submitPassword only
 * when every check passes. The checks run in a fixed order on trimmed text. The current password
 * must be filled in and its MD5 must equal the saved "password" preference. The new password must
 * be filled in and accepted by StringUtil.isValidPassword. The confirmation must be filled in and
 * equal to the new password. The first failing check shows its toast and ends the click, so one
 * click gives at most one message.
 */
package com.sytedor.longchaohealthbank;

import android.text.TextUtils;
import android.view.View;

import com.sytedor.util.PrefsUtil;
import com.sytedor.util.StringUtil;
import com.sytedor.util.ToastUtil;

/**
 * @direction 密码提交按钮点击事件监听器
 */

class PwdSubmitClickListener implements View.OnClickListener {

    final UpdatePWDActivity activity;
    PwdSubmitClickListener(UpdatePWDActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (TextUtils.isEmpty(activity.oldPwdInput.getText().toString().trim())) {
            ToastUtil.show(activity, "当前密码不能为空");
        } else {
            // The saved value is an MD5 hash written by UpdatePwdCallback after a successful
            // change, so the input must be hashed the same way before comparing.
            if (!StringUtil.md5(activity.oldPwdInput.getText().toString().trim())
                    .equals(PrefsUtil.getString(activity, "password", ""))) {
                ToastUtil.show(activity, "当前密码不正确，请重新输入");
            } else {
                if (TextUtils.isEmpty(activity.newPwdInput.getText().toString().trim())) {
                    ToastUtil.show(activity, "新密码不能为空");
                } else {
                    if (!StringUtil.isValidPassword(activity.newPwdInput.getText()
                            .toString().trim())) {
                        ToastUtil.show(
                                activity,
                                "新密码不符合规则，请输入6~16位之间的常规字符");
                    } else {
                        if (TextUtils.isEmpty(activity.confirmPwdInput
                                .getText().toString().trim())) {
                            ToastUtil
                                    .show(activity,
                                            "确认密码不能为空");
                        } else {
                            // Both fields are trimmed first, so "abc123 " and "abc123" count as
                            // matching.
                            if (!activity.newPwdInput.getText().toString().trim()
                                    .equals(activity.confirmPwdInput
                                            .getText().toString().trim())) {
                                ToastUtil
                                        .show(activity,
                                                "两次密码不一致");
                            } else {
                                // 验证成功，修改并且重置密码
                                activity.submitPassword();
                            }
                        }
                    }
                }
            }
        }
    }
}
