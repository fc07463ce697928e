/*
 * Handles an API reply for IsReadActivity: the progress dialog is closed on error and success, and
 * on success the result code picks which string-resource toasts appear.
 */
package com.eldaren.prints.engineer.ui.personservice;

import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.net.ApiCallback;
import com.eldaren.prints.engineer.util.LogUtils;
import com.eldaren.prints.engineer.util.ToastUtils;

import org.json.JSONObject;

class IsReadCallback implements ApiCallback {

    final IsReadActivity activity;

    IsReadCallback(IsReadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError() {
        activity.closeDialog();
    }

    @Override
    public void onSuccess(JSONObject response, int code, String msg, String tag) {
        activity.closeDialog();
        // Logs the whole response at verbose level under the tag "cc" before branching.
        LogUtils.logVerbose("cc", response.toString());
        // Each case ends in break, so only one branch runs even though default is written first;
        // any code other than 0, -1 or -2 shows two toasts back to back.
        switch (code) {
            default:
                ToastUtils.showToastRes(R.string.text_person_isread_gggo_no);
                ToastUtils.showToastRes(R.string.text_db_error);
                break;
            case -2:
                ToastUtils.showToastRes(R.string.text_person_isread_gggo_ok);
                ToastUtils.showToastRes(R.string.text_person_isread_gggo_must);
                break;
            case -1:
                ToastUtils.showToastRes(R.string.text_person_isread_gggo_no);
                break;
            case 0:
                ToastUtils.showToastRes(R.string.text_person_isread_gggo_ok);
                // Only on code 0 does the read adapter get the activity's unreadUsers list; other
                // codes leave the adapter as it was.
                this.activity.readAdapter.setUsers(this.activity.unreadUsers);
                break;
        }
    }
}
