/*
 * Mirrors the amount field into InputHandselAmountActivity.amountText and shows the clear icon
 * only while the trimmed text is non-empty. Once separators are stripped, a value that parses
 * above 500000 rewrites the field to 500000 with the cursor at its end.
 */
package com.eldaren.prints.engineer.ui.company_account;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.eldaren.prints.engineer.util.StringFormatter;

class HandselAmountTextWatcher implements TextWatcher {
	final InputHandselAmountActivity activity;

	HandselAmountTextWatcher(InputHandselAmountActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		activity.amountText = s.toString().trim();

		if (!TextUtils.isEmpty(activity.amountText)) {
			activity.clearAmountIcon.setVisibility(View.VISIBLE);

			// strip thousands separators and the currency sign
			activity.amountText = StringFormatter.replacePattern(
					StringFormatter.replacePattern(activity.amountText, ",", ""), "\u00A5", "");

			//限制最大50W，并且强制显示500000
			try {
				if (Double.parseDouble(activity.amountText) > 500000) {
					int value = 500000;
					String text = String.valueOf(value);
					// setText runs this watcher again, but 500000 is not above the cap, so the
					// second pass leaves the field alone.
					activity.amountEdit.setText(text);
					activity.amountEdit.setSelection(text.length());
				}
			} catch (NumberFormatException e) {
				// the field does not hold a complete number yet
			}
		} else {
			activity.clearAmountIcon.setVisibility(View.GONE);
		}
	}
}
