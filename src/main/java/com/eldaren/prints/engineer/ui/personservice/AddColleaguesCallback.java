package com.eldaren.prints.engineer.ui.personservice;

import android.text.TextUtils;

import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.net.ApiCallback;
import com.eldaren.prints.engineer.util.ToastUtils;

import org.json.JSONObject;

/**
 * Handles the reply to sending an invite.
 */
class AddColleaguesCallback implements ApiCallback {

    final AddColleaguesActivity activity;

    AddColleaguesCallback(AddColleaguesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError() {
        this.activity.closeDialog();
    }

    @Override
    public void onSuccess(JSONObject response, int code, String msg, String tag) {
        this.activity.closeDialog();
        // Codes 0 and -1 show fixed messages. Any other code shows the server text in
        // msg, and shows nothing when that text is null or empty.
        if (code == 0) {
            ToastUtils.showToastRes(R.string.text_invite_send_successful);
            return;
        }
        if (code == -1) {
            ToastUtils.showToastRes(R.string.text_invite_send_failed);
            return;
        }
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.showToast(msg);
            return;
        }
    }
}
