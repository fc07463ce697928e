/*
 * Handles the server reply to the archive request sent by ArchiveConfirmListener, acting on the
 * listener's activity. Both error and success close the waiting dialog first.
 */
package com.eldaren.prints.engineer.ui.workbench;

import com.eldaren.prints.engineer.net.ApiCallback;
import com.eldaren.prints.engineer.util.ToastUtils;

import org.json.JSONObject;

class ArchiveResultCallback implements ApiCallback {
    final ArchiveConfirmListener archiveListener;

    ArchiveResultCallback(ArchiveConfirmListener archiveListener) {
        this.archiveListener = archiveListener;
    }

    @Override
    public void onError() {
        archiveListener.activity.closeDialog();
    }

    @Override
    public void onSuccess(JSONObject response, int code, String description, String extraMsg) {
        archiveListener.activity.closeDialog();
        // Code 0 closes the activity; -1, -2 and -3 each show their own toast; any other code only
        // closes the waiting dialog.
        if (code == 0) {
            archiveListener.activity.finish();
        } else if (code == -2) {
            ToastUtils.showToast("任务类型还没有删除");
        } else if (code == -3) {
            ToastUtils.showToast("任务类型已经归档");
        } else if (code == -1) {
            ToastUtils.showToast("系统任务类型不可以删除或者不可以归档");
        }
    }
}
