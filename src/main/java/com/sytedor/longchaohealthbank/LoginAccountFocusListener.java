/*
 * On any focus change of the watched view, gained or lost, hides the mobile clear button and shows
 * the password clear button when the trimmed password is non-empty.
 */
package com.sytedor.longchaohealthbank;

import android.text.TextUtils;
import android.view.View;

class LoginAccountFocusListener implements View.OnFocusChangeListener {
    final LoginActivity activity;

    LoginAccountFocusListener(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (!TextUtils.isEmpty(this.activity.passwordInput.getText().toString().trim())) {
            this.activity.clearPasswordButton.setVisibility(View.VISIBLE);
        }
        this.activity.clearMobileButton.setVisibility(View.GONE);
    }
}
