/*
 * Besides the row, its divider line is shown or hidden in step with it, and the typed text is
 * copied into the row's label. A null or empty sequence both counts as empty.
 */
package com.eldaren.prints.engineer.ui.company_home;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

/**
 * Non-empty text shows the row offering to search for it (the row's tap runs performSearch).
 * Empty text hides that row again.
 */
class CommunitySearchTextWatcher implements TextWatcher {
    final CommunitySearchActivity activity;

    CommunitySearchTextWatcher(CommunitySearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (TextUtils.isEmpty(s)) {
            activity.searchContentLayout.setVisibility(View.GONE);
            activity.searchContentLine.setVisibility(View.GONE);
        } else {
            activity.searchContentLayout.setVisibility(View.VISIBLE);
            activity.searchContentLine.setVisibility(View.VISIBLE);
            // The label is only written while text is present, so after the field is cleared it
            // keeps the last text while hidden.
            activity.searchTextView.setText(s);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
