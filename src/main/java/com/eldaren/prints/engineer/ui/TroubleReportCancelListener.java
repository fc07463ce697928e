/*
 * Cancel button of the key-entry dialog: it hides the soft keyboard for the input field, then
 * dismisses the activity's key dialog, leaving keyList untouched.
 */
package com.eldaren.prints.engineer.ui;

import android.view.View;
import android.widget.EditText;

class TroubleReportCancelListener implements View.OnClickListener {

    final SubmitTroubleReportActivity activity;
    final EditText input;

    TroubleReportCancelListener(SubmitTroubleReportActivity activity, EditText input) {
        this.activity = activity;
        this.input = input;
    }

    @Override
    public void onClick(View view) {
        activity.inputMethodManager.hideSoftInputFromWindow(input.getWindowToken(), 0);
        // A failed dismiss is only logged, so the click does not crash the activity.
        try {
            activity.keyDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
