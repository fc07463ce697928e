/*
 * Drives the company lookup on RecommendCompanyActivity as the user types, recording the text
 * length in searchCount on every change, and shows the clear icon only while any text remains.
 */
package com.eldaren.prints.engineer.ui.company_account;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.eldaren.prints.engineer.common.ServerRequests;

class RecommendCompanyTextWatcher implements TextWatcher {
	final RecommendCompanyActivity activity;

	RecommendCompanyTextWatcher(RecommendCompanyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		String name = s.toString();
		// searchCount holds the current text length. Non-empty text searches by name, and an
		// emptied field falls back to loadServedCompanies.
		activity.searchCount = s.length();
		if (activity.searchCount > 0) {
			ServerRequests.submitEntryName(activity, name, activity, "select_company_name");
		} else {
			activity.loadServedCompanies();
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		// Only emptiness is checked, so untrimmed whitespace still counts as text and keeps the
		// icon visible.
		if(s.toString().length() > 0){
			activity.clearIcon.setVisibility(View.VISIBLE);
		} else {
			activity.clearIcon.setVisibility(View.GONE);
		}
	}
}
