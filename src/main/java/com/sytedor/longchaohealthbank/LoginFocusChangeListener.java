/*
 * Reacts to every focus change, whether focus is gained or lost, since hasFocus is ignored. It
 * shows the mobile clear button when the mobile field has text and always hides the password clear
 * button.
 */
package com.sytedor.longchaohealthbank;

import android.text.TextUtils;
import android.view.View;

class LoginFocusChangeListener implements View.OnFocusChangeListener {
    final LoginActivity activity;

    LoginFocusChangeListener(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // The mobile clear button is only ever shown here, never hidden, so an empty field leaves
        // it as it was.
        if (!TextUtils.isEmpty(this.activity.mobileInput.getText().toString().trim())) {
            this.activity.clearMobileButton.setVisibility(View.VISIBLE);
        }
        this.activity.clearPasswordButton.setVisibility(View.GONE);
    }
}
