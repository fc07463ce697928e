/*
 * Drives the company-name autocomplete. On each text change it stores the new length on the
 * activity and, if the text is not empty, sends a name search tagged "select_company_name"; the
 * activity's onSuccess handles the reply. After each change it shows the clear button only while
 * text remains.
 */
package com.eldaren.prints.engineer.ui.paper_credit;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.eldaren.prints.engineer.common.ServerRequests;

class CompanyNameTextWatcher implements TextWatcher {
    final PaperCreditObjectActivity activity;

    CompanyNameTextWatcher(PaperCreditObjectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String name = s.toString();
        activity.inputLength = s.length();

        if (activity.inputLength > 0) {
            ServerRequests.submitEntryName(activity, name, activity, "select_company_name");
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        String input = s.toString();
        if (input.length() > 0) {
            activity.clearCompanyNameButton.setVisibility(View.VISIBLE);
        } else {
            activity.clearCompanyNameButton.setVisibility(View.GONE);
        }

        // Any edit drops the earlier pick, so a changed name must be picked again or searched by
        // name from the next-step button.
        activity.selectedCompany = null;
    }
}
