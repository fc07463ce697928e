/*
 * Handles a lookup reply for CompanyHomeActivity: the waiting dialog closes in every case, then
 * status 0 opens a chat through Navigator using gtype and gid from the reply, and status -1 shows
 * a no-connection toast.
 */
package com.eldaren.prints.engineer.ui.company_home;

import android.content.Context;

import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.net.ApiCallback;
import com.eldaren.prints.engineer.update.Navigator;
import com.eldaren.prints.engineer.util.ToastUtils;

import org.json.JSONObject;

class CompanyLookupCallback implements ApiCallback {
  final CompanyHomeActivity activity;

  CompanyLookupCallback(CompanyHomeActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onError() {
    activity.closeDialog();
  }

  @Override
  public void onSuccess(JSONObject jsonObject, int status, String message, String notice) {
    activity.closeDialog();
    if (status == 0) {
      // optInt yields 0 for a missing key, so a reply without gtype or gid still navigates with 0
      // in its place.
      int type = jsonObject.optInt("gtype");
      int gid = jsonObject.optInt("gid");
      Navigator.openRecvInfoChatContext((Context) activity, 0, 1, type, gid, "");
    } else if (status == -1) {
      ToastUtils.showToastRes(R.string.text_no_company_connet);
    }
  }
}
