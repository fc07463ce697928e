/*
 * Keeps the enterprise form's address in step with its text box: after each edit, the whole
 * current text is copied into the activity's addressText field.
 */
package com.eldaren.prints.engineer.ui.approve;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 详细地址输入监听：输入内容即为公司地址
 */
class AddressTextWatcher implements TextWatcher {
    final ApproveEnterpriseActivity activity;

    AddressTextWatcher(ApproveEnterpriseActivity activity) {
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
        // The stored value is replaced each time, never appended to.
        activity.addressText = s.toString();
    }
}
