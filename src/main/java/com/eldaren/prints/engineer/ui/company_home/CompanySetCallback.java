/*
 * Closes CompanyHomeSetActivity's waiting dialog on every reply; on status 0 it finishes the
 * activity with result code 222 for the caller to see in onActivityResult.
 */
package com.eldaren.prints.engineer.ui.company_home;

import com.eldaren.prints.engineer.net.ApiCallback;

import org.json.JSONObject;

class CompanySetCallback implements ApiCallback {
  final CompanyHomeSetActivity activity;

  CompanySetCallback(CompanyHomeSetActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onError() {
    activity.closeDialog();
  }

  @Override
  public void onSuccess(JSONObject jsonObject, int status, String message, String notice) {
    activity.closeDialog();
    // Any non-zero status leaves the screen open with no message.
    if (status == 0) {
      activity.setResult(222);
      activity.finish();
    }
  }
}
