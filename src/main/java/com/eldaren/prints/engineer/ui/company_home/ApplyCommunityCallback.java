/*
 * Handles the server reply to the apply-to-community request from
 * InputApplyCommunityReasonActivity. Both onError and onSuccess first close the activity's waiting
 * dialog; on status 0 it opens SendApplyCommunitySuccessActivity and finishes the reason screen,
 * otherwise it may show the server's message as a toast.
 */
package com.eldaren.prints.engineer.ui.company_home;

import android.content.Intent;
import android.text.TextUtils;

import com.eldaren.prints.engineer.net.ApiCallback;
import com.eldaren.prints.engineer.util.ToastUtils;

import org.json.JSONObject;

class ApplyCommunityCallback implements ApiCallback {
  final InputApplyCommunityReasonActivity activity;

  ApplyCommunityCallback(InputApplyCommunityReasonActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onError() {
    activity.closeDialog();
  }

  @Override
  public void onSuccess(JSONObject jsonObject, int status, String message, String notice) {
    activity.closeDialog();
    // Only status 0 counts as success; any other value, such as 1, leaves the user on the reason
    // screen.
    if (status == 0) {
      activity.startActivity(new Intent(activity, SendApplyCommunitySuccessActivity.class));
      activity.finish();
    } else {
      // TextUtils.isEmpty is true for null or "", so such a failure shows no toast at all.
      if (!TextUtils.isEmpty(message)) {
        ToastUtils.showToast(message);
      }
    }
  }
}
