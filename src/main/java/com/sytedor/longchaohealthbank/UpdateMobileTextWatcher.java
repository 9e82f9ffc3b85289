/*
 * Shows UpdateMobileActivity's clearButton while the watched field has text and hides it when the
 * field is empty.
 */
package com.sytedor.longchaohealthbank;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * @direction 修改移动通信电话号码 文本输入监听器
 */

class UpdateMobileTextWatcher implements TextWatcher {
    final UpdateMobileActivity activity;

    UpdateMobileTextWatcher(UpdateMobileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        // beforeTextChanged sees the text as it was before the edit, so afterTextChanged sets the
        // final state; for example, deleting the last character hides the button there.
        activity.clearButton.setVisibility(charSequence.toString().isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        activity.clearButton.setVisibility(editable.toString().isEmpty() ? View.GONE : View.VISIBLE);
    }
}
