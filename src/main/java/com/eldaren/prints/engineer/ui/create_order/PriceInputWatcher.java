/*
 * Keeps the money field in price form while the user types. It allows at most two decimal places,
 * puts a 0 before a bare point, stops digits after a leading 0 and caps the amount at 40,000,000.
 * Each correction rewrites moneyEdit and moves the cursor, which fires this watcher again on the
 * new text.
 */
package com.eldaren.prints.engineer.ui.create_order;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 价格输入的限制
 *
 */
class PriceInputWatcher implements TextWatcher {
    final OrderSettlementActivity activity;

    PriceInputWatcher(OrderSettlementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s.toString().contains(".")) {
            // Counts digits after the point. E.g. "12.345" has 3, so it is cut to "12.34".
            if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                s = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
                activity.moneyEdit.setText(s);
                activity.moneyEdit.setSelection(s.length());
            }
        }
        // 只输入小数点时前面补0
        if (s.toString().trim().equals(".")) {
            s = "0" + s;
            activity.moneyEdit.setText(s);
            activity.moneyEdit.setSelection(2);
        }

        // A leading 0 followed by anything other than a point collapses to "0". E.g. "05" becomes
        // "0", while "0.5" is kept.
        if (s.toString().startsWith("0") && s.toString().trim().length() > 1) {
            if (!s.toString().substring(1, 2).equals(".")) {
                activity.moneyEdit.setText(s.subSequence(0, 1));
                activity.moneyEdit.setSelection(1);
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString();
        // A lone point would make parseDouble throw, so this method returns early for it.
        if (".".equals(text)) {
            return;
        }

        try {
            // Empty or unparsable text throws NumberFormatException. It is caught and printed, so
            // the decimal check below still runs.
            double money = Double.parseDouble(text);
            // 金额上限为4000万
            if (money > 4E07) {
                // The capped value is formatted with the activity's moneyFormat before it is
                // written back.
                String f = activity.moneyFormat.format(4E07);
                activity.moneyEdit.setText(f);
                activity.moneyEdit.setSelection(f.length());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        int idx = text.indexOf(".");
        // idx > 0 skips text with no point (-1) and text that starts with one. E.g. for "1.234",
        // idx is 1, and the single character at index 4 is deleted, giving "1.23".
        if (idx > 0) {
            if (text.length() - idx - 1 > 2) {
                s.delete(idx + 3, idx + 4);
            }
        }
    }

}
