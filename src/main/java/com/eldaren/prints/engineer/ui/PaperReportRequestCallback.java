/*
 * Callback for the request sent before a phone call. Both handlers close the activity's progress
 * dialog and dial tel on every branch. On a network error or a nonzero result code, it also stores
 * the activity's troubleId with index in the unreported-trouble table and shows a toast.
 */
package com.eldaren.prints.engineer.ui;

import android.text.TextUtils;

import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.database.PrintsDatabaseHelper;
import com.eldaren.prints.engineer.net.ApiCallback;
import com.eldaren.prints.engineer.util.PhoneUtils;
import com.eldaren.prints.engineer.util.ToastUtils;

import org.json.JSONObject;

class PaperReportRequestCallback implements ApiCallback {

    final SubmitPaperReportActivity activity;
    final String tel;
    final int index;

    PaperReportRequestCallback(SubmitPaperReportActivity activity, String tel, int index) {
        this.activity = activity;
        this.tel = tel;
        this.index = index;
    }

    @Override
    public void onError() {
        activity.closeDialog();
        ToastUtils.showToastRes(R.string.text_check_network);
        PrintsDatabaseHelper.getInstance().getUnReportTroubleDao().insertReport(activity.troubleId, index);
        PhoneUtils.callPhone(activity, tel);
    }

    @Override
    public void onSuccess(JSONObject result, int code, String message, String userMsg) {
        activity.closeDialog();
        // Code 0 is the only success case, and only there is nothing stored locally.
        if (code == 0) {
            PhoneUtils.callPhone(activity, tel);
        } else {
            PrintsDatabaseHelper.getInstance().getUnReportTroubleDao().insertReport(activity.troubleId, index);
            PhoneUtils.callPhone(activity, tel);
            // The server message is preferred; a null or empty message falls back to the
            // network-check string.
            if (TextUtils.isEmpty(message)) {
                ToastUtils.showToastRes(R.string.text_check_network);
            } else {
                ToastUtils.showToast(message);
            }
        }
    }
}
