/*
 * Callback for TroubleTraceActivity that reads the phone number and user id from its
 * TroubleTraceModel. Every branch closes the progress dialog and dials model.getTel(). A network
 * error or nonzero code also records troubleId with model.getUid() as unreported and shows a
 * toast.
 */
package com.eldaren.prints.engineer.ui;

import android.text.TextUtils;

import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.database.PrintsDatabaseHelper;
import com.eldaren.prints.engineer.models.TroubleTraceModel;
import com.eldaren.prints.engineer.net.ApiCallback;
import com.eldaren.prints.engineer.util.PhoneUtils;
import com.eldaren.prints.engineer.util.ToastUtils;

import org.json.JSONObject;

class TroubleTraceRequestCallback implements ApiCallback {

    final TroubleTraceActivity activity;
    final TroubleTraceModel model;

    TroubleTraceRequestCallback(TroubleTraceActivity activity, TroubleTraceModel model) {
        this.activity = activity;
        this.model = model;
    }

    @Override
    public void onError() {
        activity.closeDialog();
        ToastUtils.showToastRes(R.string.text_check_network);
        PrintsDatabaseHelper.getInstance().getUnReportTroubleDao().insertReport(activity.troubleId, model.getUid());
        PhoneUtils.callPhone(activity, model.getTel());
    }

    @Override
    public void onSuccess(JSONObject result, int code, String message, String userMsg) {
        activity.closeDialog();
        // Code 0 is the only case in which no local record is written.
        if (code == 0) {
            PhoneUtils.callPhone(activity, model.getTel());
        } else {
            PrintsDatabaseHelper.getInstance().getUnReportTroubleDao().insertReport(activity.troubleId, model.getUid());
            PhoneUtils.callPhone(activity, model.getTel());
            // The server message wins; a null or empty message falls back to the network-check
            // text.
            if (TextUtils.isEmpty(message)) {
                ToastUtils.showToastRes(R.string.text_check_network);
            } else {
                ToastUtils.showToast(message);
            }
        }
    }
}
