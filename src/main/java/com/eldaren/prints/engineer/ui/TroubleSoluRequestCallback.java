/*
 * Callback for the request TroubleSoluActivity sends before a phone call. Both handlers close the
 * progress dialog and dial tel on every branch. A network error or any nonzero code also saves
 * troubleId with index through the unreported-trouble DAO and shows a toast.
 */
package com.eldaren.prints.engineer.ui;

import android.text.TextUtils;

import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.database.PrintsDatabaseHelper;
import com.eldaren.prints.engineer.net.ApiCallback;
import com.eldaren.prints.engineer.util.PhoneUtils;
import com.eldaren.prints.engineer.util.ToastUtils;

import org.json.JSONObject;

class TroubleSoluRequestCallback implements ApiCallback {

    final TroubleSoluActivity activity;
    final String tel;
    final int index;

    TroubleSoluRequestCallback(TroubleSoluActivity activity, String tel, int index) {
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
        // Only code 0 skips the local record.
        if (code == 0) {
            PhoneUtils.callPhone(activity, tel);
        } else {
            PrintsDatabaseHelper.getInstance().getUnReportTroubleDao().insertReport(activity.troubleId, index);
            PhoneUtils.callPhone(activity, tel);
            // An empty or null server message falls back to the network-check string; otherwise
            // the server text is shown.
            if (TextUtils.isEmpty(message)) {
                ToastUtils.showToastRes(R.string.text_check_network);
            } else {
                ToastUtils.showToast(message);
            }
        }
    }
}
