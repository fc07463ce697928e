/*
 * Handles the reply to a community type request; on success and on error alike it first closes the
 * activity's dialog. Status 0 shows a confirmation toast, sets RESULT_OK and finishes the
 * activity. Any other status shows the server message, but only when that message is not empty.
 */
package com.eldaren.prints.engineer.ui.company_home;

import android.app.Activity;
import android.text.TextUtils;

import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.net.ApiCallback;
import com.eldaren.prints.engineer.util.ToastUtils;

import org.json.JSONObject;

class ChooseCommunityResultCallback implements ApiCallback {
  final ChooseCommunityTypeActivity activity;
  
  ChooseCommunityResultCallback(ChooseCommunityTypeActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void onError() {
    activity.closeDialog();
  }
  
  @Override
  public void onSuccess(JSONObject response, int status, String message, String desc) {
    activity.closeDialog();
    if (status == 0) {
      ToastUtils.showToastRes(R.string.text_order_set_ok);
      activity.setResult(Activity.RESULT_OK);
      activity.finish();
    } else if (!TextUtils.isEmpty(message)) {
      ToastUtils.showToast(message);
    }
  }
}
