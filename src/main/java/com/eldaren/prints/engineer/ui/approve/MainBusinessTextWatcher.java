/*
 * After each edit in its box, copies the whole current text into the activity's companyName field,
 * so that field always holds the box's latest content.
 */
package com.eldaren.prints.engineer.ui.approve;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 主营业务输入监听：输入内容即为主营业务
 */
class MainBusinessTextWatcher implements TextWatcher {
    final ApproveEnterpriseActivity activity;

    MainBusinessTextWatcher(ApproveEnterpriseActivity activity) {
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
        activity.companyName = s.toString();
    }
}
