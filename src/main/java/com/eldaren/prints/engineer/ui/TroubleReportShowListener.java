/*
 * Raises the soft keyboard for the input field as soon as the key dialog shows. SHOW_FORCED keeps
 * it up until it is explicitly hidden, as the cancel and confirm listeners do.
 */
package com.eldaren.prints.engineer.ui;

import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

class TroubleReportShowListener implements DialogInterface.OnShowListener {

    final SubmitTroubleReportActivity activity;
    final EditText input;

    TroubleReportShowListener(SubmitTroubleReportActivity activity, EditText input) {
        this.activity = activity;
        this.input = input;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        activity.inputMethodManager.showSoftInput(input, InputMethodManager.SHOW_FORCED);
    }
}
