/*
 * Confirm button of the key-entry dialog. It checks the trimmed input, then closes the keyboard
 * and dialog, adds the key to the activity's keyList and refreshes keyAdapter.
 */
package com.eldaren.prints.engineer.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.util.ToastUtils;

class TroubleReportConfirmListener implements View.OnClickListener {

    final SubmitTroubleReportActivity activity;
    final EditText input;

    TroubleReportConfirmListener(SubmitTroubleReportActivity activity, EditText input) {
        this.activity = activity;
        this.input = input;
    }

    @Override
    public void onClick(View view) {
        String inputKey = input.getText().toString().trim();
        // Blank or whitespace-only input only shows a toast, and the dialog stays open for another
        // try.
        if (TextUtils.isEmpty(inputKey)) {
            ToastUtils.showToastRes(R.string.text_e_submit_report_input_key_toast);
        } else {
            activity.inputMethodManager.hideSoftInputFromWindow(input.getWindowToken(), 0);
            try {
                activity.keyDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // An empty list takes the key as its first item. Otherwise the key goes before the
            // last entry, so [k1, last] becomes [k1, key, last].
            if (activity.keyList.size() == 0) {
                activity.keyList.add(inputKey);
            } else {
                activity.keyList.add(activity.keyList.size() - 1, inputKey);
            }
            activity.keyAdapter.setKeys(activity.keyList);
        }
    }
}
