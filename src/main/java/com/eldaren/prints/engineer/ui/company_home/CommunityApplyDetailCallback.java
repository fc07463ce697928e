/*
 * Handles the server reply to a community application request on behalf of
 * CommunityApplyDetailActivity. Error and success both close the activity's progress dialog first.
 * On success, the status decides whether the screen finishes or a toast appears.
 */
package com.eldaren.prints.engineer.ui.company_home;

import android.text.TextUtils;

import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.net.ApiCallback;
import com.eldaren.prints.engineer.util.ToastUtils;

import org.json.JSONObject;

class CommunityApplyDetailCallback implements ApiCallback {
    final CommunityApplyDetailActivity activity;

    CommunityApplyDetailCallback(CommunityApplyDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError() {
        activity.closeDialog();
    }

    @Override
    public void onSuccess(JSONObject object, int status, String msg, String tag) {
        activity.closeDialog();
        // Status 0 closes the screen. Status -1 shows a fixed string resource. Any other status
        // shows the server's message, but only when it is non-empty.
        if (status == 0) {
            activity.finish();
        } else if (status == -1) {
            ToastUtils.showToastRes(R.string.text_apply_already_review);
        } else {
            if (!TextUtils.isEmpty(msg)) {
                ToastUtils.showToast(msg);
            }
        }
    }
}
