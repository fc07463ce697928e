/*
 * Runs after each edit of the credit total field. It trims the field text, removes commas and the
 * yen sign, and stores the result on the activity as limitAmountText. Values above 10,000,000 are
 * capped by rewriting the field.
 */
package com.eldaren.prints.engineer.ui.paper_credit;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.eldaren.prints.engineer.util.StringFormatter;

class DistributeAmountTextWatcher implements TextWatcher {

     final DistributeCreditPaperActivity activity;

     DistributeAmountTextWatcher(DistributeCreditPaperActivity activity) {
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
        activity.limitAmountText = activity.creditTotalEt.getText().toString().trim();

        if (!TextUtils.isEmpty(activity.limitAmountText)) {
            activity.limitAmountText = StringFormatter.replacePattern(activity.limitAmountText, ",", "");
            activity.limitAmountText = StringFormatter.replacePattern(activity.limitAmountText, "¥", "");

            // Clamp the amount to at most 10,000,000
            double nLimitAmountEditNumber;
            try {
                // Text that does not parse, such as "1.2.3" or a lone "-", leaves the field as
                // typed and skips the cap.
                nLimitAmountEditNumber = Double.parseDouble(activity.limitAmountText);
            } catch (NumberFormatException e) {
                return;
            }
            if (nLimitAmountEditNumber > 10000000) {
                String strLimitAmount = String.valueOf(10000000);
                // setText runs this watcher again; the second pass parses 10000000, which is not
                // above the cap, so it stops there. Example: "12,000,000" becomes "12000000",
                // parses to 1.2e7, which is above 1e7, so the field becomes "10000000".
                activity.creditTotalEt.setText(strLimitAmount);
                // Moves the cursor to the end of the rewritten text so typing continues after the
                // last digit.
                activity.creditTotalEt.setSelection(strLimitAmount.length());
            }
        }
    }
}
