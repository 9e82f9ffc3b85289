/*
 * Keeps the mobile clear button in step with the mobile field after each edit.
 */
package com.sytedor.longchaohealthbank;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

class LoginAccountWatcher implements TextWatcher {
    final LoginActivity activity;

    LoginAccountWatcher(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Emptying the mobile field, or leaving only spaces, hides its clear button and wipes the
        // password field, so no password stays filled in once the account is cleared.
        if (TextUtils.isEmpty(this.activity.mobileInput.getText().toString().trim())) {
            this.activity.clearMobileButton.setVisibility(View.GONE);
            this.activity.passwordInput.setText("");
            return;
        }
        this.activity.clearMobileButton.setVisibility(View.VISIBLE);
    }
}
