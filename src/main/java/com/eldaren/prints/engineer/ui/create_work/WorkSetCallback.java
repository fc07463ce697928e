/*
 * Handles the answer to a WorkSetActivity request, closing the activity's dialog on both error and
 * success. Code 0 shows a success toast and finishes the activity. Code -1 shows the deletion
 * toast and posts UnreadSession(15) on the default EventBus, while the activity stays open. Other
 * codes only close the dialog.
 */
package com.eldaren.prints.engineer.ui.create_work;

import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.net.ApiCallback;
import com.eldaren.prints.engineer.unread.UnreadSession;
import com.eldaren.prints.engineer.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

class WorkSetCallback implements ApiCallback {

    final WorkSetActivity activity;

    WorkSetCallback(WorkSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError() {
        activity.closeDialog();
    }

    @Override
    public void onSuccess(JSONObject json, int code, String info, String desc) {
        activity.closeDialog();
        if (code == 0) {
            ToastUtils.showToast(activity.getString(R.string.text_contact_change_success));
            activity.finish();
        } else if(code == -1){
            ToastUtils.showToast(activity.getString(R.string.text_work_delete_toast));
            EventBus.getDefault().post(new UnreadSession(15));
        }
    }
}
