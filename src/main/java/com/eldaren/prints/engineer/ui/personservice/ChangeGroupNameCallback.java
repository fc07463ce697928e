/*
 * Handles the reply for ChangeGroupChatNameActivity. Code 0 shows the success toast and closes the
 * screen, and any other code shows the failure toast and keeps the screen open.
 */
package com.eldaren.prints.engineer.ui.personservice;

import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.net.ApiCallback;
import com.eldaren.prints.engineer.util.ToastUtils;

import org.json.JSONObject;

class ChangeGroupNameCallback implements ApiCallback {
    final ChangeGroupChatNameActivity activity;

    ChangeGroupNameCallback(ChangeGroupChatNameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject result, int code, String msg,
                          String apiname) {
        if (code == 0) {
            ToastUtils.showToastRes(R.string.text_set_group_name_success);
            activity.finish();
        } else {
            ToastUtils.showToastRes(R.string.text_set_group_name_failed);
        }
    }

    /**
     * A network error shows nothing and leaves the screen as it is.
     */
    @Override
    public void onError() {
    }
}
