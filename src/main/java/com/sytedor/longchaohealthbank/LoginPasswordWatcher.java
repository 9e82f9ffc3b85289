/*
 * Tracks edits to the password field on LoginActivity and shows its clear button only while the
 * field has non-blank text.
 */
package com.sytedor.longchaohealthbank;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

class LoginPasswordWatcher implements TextWatcher {
    final LoginActivity activity;

    LoginPasswordWatcher(LoginActivity loginActivity) {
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
        // Set to true after every text change, including one that empties the field; this class
        // never resets it.
        this.activity.passwordEdited = true;
        // A password of only spaces counts as empty and hides the clear button.
        if (TextUtils.isEmpty(this.activity.passwordInput.getText().toString().trim())) {
            this.activity.clearPasswordButton.setVisibility(View.GONE);
        } else {
            this.activity.clearPasswordButton.setVisibility(View.VISIBLE);
        }
    }
}
