package com.eldaren.prints.engineer.ui.create_work;

import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.common.ServerRequests;
import com.eldaren.prints.engineer.net.ApiCallback;
import com.eldaren.prints.engineer.util.ToastUtils;

import org.json.JSONObject;

class WorkInfoLoadCallback implements ApiCallback {
  final WorkInfoActivity activity;

  WorkInfoLoadCallback(WorkInfoActivity infoActivity) {
    activity = infoActivity;
  }

  @Override public void onError() {
    activity.closeDialog();
  }

  /**
   * Codes 0 and -1 both clear the input and request the task sequence again from its newest node
   * (offset 0). Only 0 sets scrollToBottom, and -1 also toasts. Other codes just close the dialog.
   */
  @Override public void onSuccess(JSONObject response, int error, String message, String detail) {
    activity.closeDialog();
    if (error == 0) {
      activity.msgEdit.setText("");
      activity.offset = 0;
      ServerRequests.updateTaskSeq(activity, activity.workId, activity.offset, activity,
          "get_work_info");
      activity.scrollToBottom = true;
    } else if (error == -1) {
      ToastUtils.showToastRes(R.string.text_error_1);
      activity.msgEdit.setText("");
      activity.offset = 0;
      ServerRequests.updateTaskSeq(activity, activity.workId, activity.offset, activity,
          "get_work_info");
    }
  }
}
