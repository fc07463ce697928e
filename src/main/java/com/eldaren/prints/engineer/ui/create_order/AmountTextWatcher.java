/*
 * Keeps the amount typed into OrderEstimatedAmountActivity's amountEdit a plain decimal with at
 * most two fractional digits, no extra digits after a leading zero, and a ceiling of 40000000.
 * onTextChanged and afterTextChanged rewrite the field as the user types.
 */
package com.eldaren.prints.engineer.ui.create_order;

import android.text.Editable;
import android.text.TextWatcher;

class AmountTextWatcher implements TextWatcher {
    final OrderEstimatedAmountActivity activity;

    AmountTextWatcher(OrderEstimatedAmountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        String editable = s.toString();
        // A lone "." is skipped here; onTextChanged turns it into "0.".
        if (!".".equals(editable)) {
            try {
                // Parsing an empty or non-numeric string throws, and the catch swallows it so the
                // decimal check below still runs.
                double value = Double.parseDouble(editable);
                //金额上限 40000000
                if (value > 40000000) {
                    // Values above the cap are replaced by the cap, formatted with the activity's
                    // amountFormat, and the cursor moves to the end.
                    String text40000000 = activity.amountFormat.format(40000000d);
                    activity.amountEdit.setText(text40000000);
                    activity.amountEdit.setSelection(text40000000.length());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            int ponit = editable.indexOf(".");
            if (ponit > 0) {
                // Example: in "12.345" the point is at index 2 and 6-2-1=3 digits follow it, so
                // the character at index 5 is deleted, leaving "12.34".
                if (editable.length() - ponit - 1 > 2) {
                    s.delete(ponit + 3, ponit + 4);
                }
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        //限制输入的小数点后两位小数
        if (s.toString().contains(".")) {
            if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                s = s.toString().subSequence(0,
                        s.toString().indexOf(".") + 3);
                activity.amountEdit.setText(s);
                activity.amountEdit.setSelection(s.length());
            }
        }
        if (s.toString().trim().equals(".")) {
            s = "0" + s;
            activity.amountEdit.setText(s);
            activity.amountEdit.setSelection(2);
        }

        if (s.toString().startsWith("0") && s.toString().trim().length() > 1) {
            //第二个字符不是小数点时只保留开头的0
            if (!s.toString().substring(1, 2).equals(".")) {
                // Example: "05" becomes "0", while "0.5" is kept because its second character is
                // the point.
                activity.amountEdit.setText(s.subSequence(0, 1));
                activity.amountEdit.setSelection(1);
            }
        }
    }
}
