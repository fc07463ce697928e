/*
 * Handles the reply to a work progress update for SetProgressActivity. Every reply closes the wait
 * dialog. An errorCode of 0 shows a success toast, posts an UnreadSession event on the default
 * EventBus and finishes the activity; any other code only shows a failure toast.
 */
package com.eldaren.prints.engineer.ui.create_work;

import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.net.ApiCallback;
import com.eldaren.prints.engineer.unread.UnreadSession;
import com.eldaren.prints.engineer.util.LogUtils;
import com.eldaren.prints.engineer.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

class SetProgressUpdateCallback implements ApiCallback {
    final SetProgressActivity activity;

    SetProgressUpdateCallback(SetProgressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject json, int errorCode, String message, String tag) {
        LogUtils.logVerbose("xxx", json.toString());
        activity.closeDialog();
        if (errorCode == 0) {
            ToastUtils.showToast(activity.getString(R.string.text_work_update_ok));
            EventBus.getDefault().post(new UnreadSession(15));
            activity.finish();
        } else {
            ToastUtils.showToastRes(R.string.text_work_update_no_toast);
        }
    }

    @Override
    public void onError() {
        // A request failure just closes the dialog and leaves the activity open, with no toast.
        activity.closeDialog();
    }
}
