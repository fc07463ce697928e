/*
 * ApiCallback for a request from the progress activity. Both outcomes close the waiting dialog. A
 * success reply is reduced to one of two toast messages according to its status code.
 */
package com.eldaren.prints.engineer.ui.approve;

import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.net.ApiCallback;
import com.eldaren.prints.engineer.util.ToastUtils;

import org.json.JSONObject;

/**
 * 网络请求结果回调
 */
class ApproveProgressResponseCallback implements ApiCallback {
    final ApproveProgressActivity activity;

    ApproveProgressResponseCallback(ApproveProgressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError() {
        activity.closeDialog();
    }

    @Override
    public void onSuccess(JSONObject response, int statusCode, String statusMsg, String flag) {
        activity.closeDialog();
        // Codes 0 and -2 both show the approve-ok text. Code -1 and every other code show the
        // failure text, and statusMsg is never shown.
        if (statusCode == 0) {
            ToastUtils.showToastRes(R.string.text_person_approve_ok);
        } else if (statusCode == -1) {
            ToastUtils.showToastRes(R.string.text_person_isread_gggo_no);
        } else if (statusCode == -2) {
            ToastUtils.showToastRes(R.string.text_person_approve_ok);
        } else {
            ToastUtils.showToastRes(R.string.text_person_isread_gggo_no);
        }
    }
}
