/*
 * Handles an ApiCallback reply for WorkDetailActivity. Both error and success first close the
 * activity's dialog. A success with code 0 then sets result 200, posts an UnreadSession(15) event
 * on the default EventBus and finishes the activity.
 */
package com.eldaren.prints.engineer.ui.create_work;

import com.eldaren.prints.engineer.net.ApiCallback;
import com.eldaren.prints.engineer.unread.UnreadSession;
import com.eldaren.prints.engineer.util.LogUtils;
import com.eldaren.prints.engineer.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

class WorkDetailSubmitCallback implements ApiCallback {
  final WorkDetailActivity activity;

  WorkDetailSubmitCallback(WorkDetailActivity detailActivity) {
    activity = detailActivity;
  }

  @Override public void onError() {
    activity.closeDialog();
  }

  @Override public void onSuccess(JSONObject response, int error, String message, String detail) {
    LogUtils.logVerbose("xxx", response.toString());
    activity.closeDialog();
    // Codes -1 and -2 only show a toast and leave the activity open; any other nonzero code does
    // nothing beyond closing the dialog.
    if (error == 0) {
      activity.setResult(200);
      EventBus.getDefault().post(new UnreadSession(15));
      activity.finish();
    } else if (error == -1) {
      ToastUtils.showToast("任务已经被删除");
    } else if (error == -2) {
      ToastUtils.showToast("任务类型已经被归档了");
    }
  }
}
