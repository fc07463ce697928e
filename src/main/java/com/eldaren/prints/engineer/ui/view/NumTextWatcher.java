/*
 * After each edit, parses the quantity field's whole text as an int and passes it to the view's
 * listener. Only afterTextChanged does any work.
 */
package com.eldaren.prints.engineer.ui.view;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/**
 * Reports each number the quantity field holds to the UpDwonNumView listener. Empty or
 * unparsable text is not reported.
 */
class NumTextWatcher implements TextWatcher {
    final UpDwonNumView numView;

    NumTextWatcher(UpDwonNumView numView) {
        this.numView = numView;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString();
        // The listener is read from the view on every change, so one set later is used; with none
        // set, nothing is parsed.
        if (TextUtils.isEmpty(text) || numView.listener == null) {
            return;
        }
        // Text such as "-", or digits beyond the int range, throws NumberFormatException; it is
        // printed and no number is reported.
        try {
            numView.listener.onNumberInput(Integer.parseInt(text));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }
}
