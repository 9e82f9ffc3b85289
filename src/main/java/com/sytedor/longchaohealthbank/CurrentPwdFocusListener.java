/*
 * Checks the current-password field when the view it is set on gains focus. An empty field, or
 * trimmed text whose MD5 from StringUtil differs from the "password" value saved in PrefsUtil,
 * shows a toast.
 */
package com.sytedor.longchaohealthbank;

import android.text.TextUtils;
import android.view.View;

import com.sytedor.util.PrefsUtil;
import com.sytedor.util.StringUtil;
import com.sytedor.util.ToastUtil;

/**
 * @direction 当前密码焦点改变监听器
 */

class CurrentPwdFocusListener implements View.OnFocusChangeListener {

    final UpdatePWDActivity activity;

    CurrentPwdFocusListener(UpdatePWDActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View view, boolean b) {
        // Losing focus does nothing, and a failed check only warns without moving focus.
        if (b) {
            if (TextUtils.isEmpty(activity.oldPwdInput.getText().toString()
                    .trim())) {
                ToastUtil.show(activity, "当前密码不能为空");
            } else {
                if (!StringUtil
                        .md5(activity.oldPwdInput.getText().toString().trim())
                        .equals(PrefsUtil.getString(activity, "password",
                                ""))) {
                    ToastUtil.show(activity, "当前密码不正确，请重新输入");
                }
            }
        }
    }
}
