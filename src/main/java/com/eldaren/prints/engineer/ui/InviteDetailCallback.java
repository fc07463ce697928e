/*
 * Handles the reply to an invite-detail server request: on success the activity reports RESULT_OK,
 * finishes and starts MainActivity; errors are ignored.
 */
package com.eldaren.prints.engineer.ui;

import android.app.Activity;
import android.content.Intent;

import com.eldaren.prints.engineer.net.ApiCallback;

import org.json.JSONObject;

class InviteDetailCallback implements ApiCallback {

  final InviteDetailActivity activity;

  InviteDetailCallback(InviteDetailActivity activity) {
    this.activity = activity;
  }

  @Override public void onError() {
  }

  @Override public void onSuccess(JSONObject jsonObject, int error, String message, String data) {
    // setResult comes before finish so the result reaches the caller.
    activity.setResult(Activity.RESULT_OK);
    activity.finish();
    activity.startActivity(new Intent(activity, MainActivity.class));
  }
}
