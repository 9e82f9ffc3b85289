package com.sytedor.longchaohealthbank;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Registered on the feedback input; the screen has nothing that follows the typing (the length is
 * checked on submit), so it does nothing.
 */
class FeedbackTextWatcher implements TextWatcher {
    final FeedbackActivity activity;

    FeedbackTextWatcher(FeedbackActivity activity) {
        this.activity = activity;
    }

    /**
     * All three callbacks are empty, so typing never changes the screen's state.
     */
    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }
}
