/*
 * Attached to the EditActivity input, it toggles that activity's clear button after each edit; the
 * other two callbacks do nothing.
 */
package com.eldaren.prints.engineer.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Shows the clear button only while the field holds text.
 */
class EditTextWatcher implements TextWatcher {

    final EditActivity activity;

    EditTextWatcher(EditActivity activity) {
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
        // INVISIBLE keeps the button's space in the layout, so the row does not shift when text
        // appears.
        activity.clearButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.INVISIBLE);
    }
}
