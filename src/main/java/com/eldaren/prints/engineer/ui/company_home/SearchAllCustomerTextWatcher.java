package com.eldaren.prints.engineer.ui.company_home;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Each edit hands the current text to the activity, which shows or hides the "search for" row.
 */
class SearchAllCustomerTextWatcher implements TextWatcher {
    final SearchAllCustomerActivity activity;

    SearchAllCustomerTextWatcher(SearchAllCustomerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        activity.showSearchContent(s);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
