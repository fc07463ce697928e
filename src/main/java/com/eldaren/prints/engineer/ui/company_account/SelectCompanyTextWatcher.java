/*
 * Feeds typing in SelectCompanyToHandselActivity's name field into a name search while text
 * remains, and keeps the clear button visible only for non-empty text.
 */
package com.eldaren.prints.engineer.ui.company_account;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.eldaren.prints.engineer.common.ServerRequests;

class SelectCompanyTextWatcher implements TextWatcher {
	final SelectCompanyToHandselActivity activity;

	SelectCompanyTextWatcher(SelectCompanyToHandselActivity activity) {
		this.activity = activity;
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
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (s.toString().length() > 0) {
			activity.clearButton.setVisibility(View.VISIBLE);
		} else {
			activity.clearButton.setVisibility(View.GONE);
		}
		// Every edit nulls the selection, including the setText in onItemClick, which is why that
		// method assigns selectedCompany only afterwards.
		activity.selectedCompany = null;
	}
}
