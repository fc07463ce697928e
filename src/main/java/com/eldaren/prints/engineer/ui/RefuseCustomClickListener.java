/*
 * Confirms a custom refusal in three steps: close the confirmation dialog, show a waiting dialog,
 * then send the captured reason with the work model's trouble and task ids through
 * ServerRequests.reportTroubleReason under the tag refuse_custom_work.
 */
package com.eldaren.prints.engineer.ui;

import android.view.View;

import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.common.ServerRequests;

class RefuseCustomClickListener implements View.OnClickListener {

    final SubmitRefuseReasonActivity activity;
    final String reason;

    RefuseCustomClickListener(SubmitRefuseReasonActivity activity, String reason) {
        this.activity = activity;
        this.reason = reason;
    }

    @Override
    public void onClick(View view) {
        // A failed dismiss is only logged, so the request is still sent.
        try {
            activity.confirmDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
        activity.showDialog(activity.getString(R.string.text_dialog_waiting), false);
        ServerRequests.reportTroubleReason(activity, activity.workModel.getTrbid(), activity.workModel.getTaskid(), reason, activity, "refuse_custom_work");
    }
}
