/*
 * Turns a click on one of five status buttons into a status-change request. The button id picks a
 * target status code and dialog strings, and WorkDetailActivity.showCustomStatusDialog is called
 * only if the target differs from the current status.
 */
package com.eldaren.prints.engineer.ui;

import android.view.View;

import com.eldaren.prints.engineer.R;

class WorkDetailStatusClickListener implements View.OnClickListener {

    final WorkDetailActivity activity;

    WorkDetailStatusClickListener(WorkDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int titleResId = R.string.text_e_set_status_ensure;
        // Zero means the dialog has no message; only the finished case sets one.
        int msgResId = 0;
        // extraFlag starts at the current status, so an unknown button id leaves the two equal and
        // no dialog is shown.
        activity.extraFlag = activity.status;
        switch (v.getId()) {
            case R.id.send_status_0:
                activity.extraFlag = 3;
                break;
            case R.id.send_status_1:
                activity.extraFlag = 4;
                titleResId = R.string.text_e_set_status_out;
                break;
            case R.id.send_status_2:
                activity.extraFlag = 5;
                titleResId = R.string.text_e_set_status_arrive;
                break;
            case R.id.send_status_3:
                activity.extraFlag = 6;
                titleResId = R.string.text_e_set_status_working;
                break;
            case R.id.send_status_4:
                activity.extraFlag = 7;
                msgResId = R.string.text_e_set_status_finished_msg;
                titleResId = R.string.text_e_set_status_finished_title;
                break;
            default:
                break;
        }
        // Clicking the button for the status already held, for example send_status_2 when status
        // is 5, also shows nothing.
        if (activity.extraFlag != activity.status) {
            activity.showCustomStatusDialog(activity.extraFlag, titleResId, msgResId);
        }
    }
}
