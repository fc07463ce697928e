/*
 * Keeps the price EditText of CreateWorkActivity a valid amount while the user types, and copies
 * its cleaned text into activity.priceText. onTextChanged enforces the decimal format, and
 * afterTextChanged caps the value at 10,000,000. Every rewrite goes through priceEdit.setText,
 * which runs this watcher again on the new text.
 */
package com.eldaren.prints.engineer.ui.create_work;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.eldaren.prints.engineer.util.StringFormatter;

class CreateWorkPriceWatcher implements TextWatcher {

    final CreateWorkActivity activity;

    CreateWorkPriceWatcher(CreateWorkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // 判断小数点后只能输入两位
        if (s.toString().contains(".")) {
            // Digits after the dot are length - 1 - dotIndex: "12.345" gives 6 - 1 - 2 = 3, so the
            // text is cut to "12.34".
            if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                s = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
                activity.priceEdit.setText(s);
                activity.priceEdit.setSelection(s.length());
            }
        }
        if (s.toString().trim().equals(".")) {
            s = "0" + s;
            activity.priceEdit.setText(s);
            activity.priceEdit.setSelection(2);
        }
        // A leading zero must be followed by a dot, so "05" is cut back to "0" while "0.5" is
        // kept.
        if (s.toString().startsWith("0") && s.toString().trim().length() > 1) {
            if (!s.toString().substring(1, 2).equals(".")) {
                activity.priceEdit.setText(s.subSequence(0, 1));
                activity.priceEdit.setSelection(1);
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        String temp = s.toString();
        // A lone dot cannot be parsed, so it is left for the "0." rewrite in onTextChanged.
        if (".".equals(temp)) {
            return;
        }
        try {
            activity.priceText = activity.priceEdit.getText().toString().trim();
            if (!TextUtils.isEmpty(activity.priceText)) {
                // Input that will not parse lands in the catch, where it is printed, and the edit
                // is left unchanged.
                activity.priceText = StringFormatter.replacePattern(activity.priceText, ",", "");
                activity.priceText = StringFormatter.replacePattern(activity.priceText, "\u00a5", "");
                if (Double.parseDouble(activity.priceText) > 10000000) {
                    String m10000 = activity.priceFormat.format(1E07);
                    activity.priceEdit.setText(m10000);
                    activity.priceEdit.setSelection(m10000.length());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // For "1.234" the dot is at 1 with three decimals, so the character at index 4 is deleted,
        // giving "1.23".
        int posDot = temp.indexOf(".");
        if (posDot <= 0) {
            return;
        }
        if (temp.length() - posDot - 1 > 2) {
            s.delete(posDot + 3, posDot + 4);
        }
    }
}
