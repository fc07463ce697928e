package com.eldaren.prints.engineer.ui.guide_register_login;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

/**
 * Watches the account field: its clear icon shows while it holds text, and the button is enabled only
 * while both this field and the other one hold text.
 */
class LoginAccountWatcher implements TextWatcher {
    final LoginActivity activity;

    LoginAccountWatcher(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        boolean hasText = s.length() > 0;
        activity.clearPhoneIv.setVisibility(hasText ? View.VISIBLE : View.GONE);
        activity.loginBtn.setEnabled(hasText && !TextUtils.isEmpty(activity.passwordET.getText()));
    }
}
