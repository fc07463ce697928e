/*
 * Watches the company name field. Each non-empty edit stores the text and sends a name lookup
 * tagged select_company_name back to the activity, and after any change the previously selected
 * entry is cleared.
 */
package com.eldaren.prints.engineer.ui.approve;

import android.text.Editable;
import android.text.TextWatcher;

import com.eldaren.prints.engineer.common.ServerRequests;

/**
 * 公司名称输入改变监听代理
 */
class CompanyNameWatcher implements TextWatcher {
    final ApproveEnterpriseActivity activity;

    CompanyNameWatcher(ApproveEnterpriseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The text is stored before the length check, so clearing the field also sets
        // inputCompanyName to an empty string, and no request is sent.
        activity.inputCompanyName = s.toString();
        if (s.length() > 0) {
            ServerRequests.renameEntry(activity,
                    activity.inputCompanyName, activity, "select_company_name");
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.selectedService = null;
    }
}
