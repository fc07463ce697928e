/*
 * Handles a server reply for the work detail screen: the dialog closes and the number held in the
 * message field is dialed in every case, with the report saved through the unreported-trouble DAO
 * whenever the request fails.
 */
package com.eldaren.prints.engineer.ui;

import android.text.TextUtils;

import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.database.PrintsDatabaseHelper;
import com.eldaren.prints.engineer.net.ApiCallback;
import com.eldaren.prints.engineer.util.PhoneUtils;
import com.eldaren.prints.engineer.util.ToastUtils;

import org.json.JSONObject;

class WorkDetailCallback implements ApiCallback {

  /**
   * Phone number to dial, not the server text that onSuccess receives as a parameter of the same
   * name.
   */
  final String message;
  final WorkDetailActivity activity;
  final int position;

  WorkDetailCallback(WorkDetailActivity activity, String message, int position) {
    this.activity = activity;
    this.message = message;
    this.position = position;
  }

  @Override public void onError() {
    activity.closeDialog();
    ToastUtils.showToastRes(R.string.text_check_network);
    // A failed request stores trbId and position just as a non-zero error code does.
    PrintsDatabaseHelper.getInstance().getUnReportTroubleDao().insertReport(activity.trbId, position);
    PhoneUtils.callPhone(activity, message);
  }

  @Override public void onSuccess(JSONObject jsonObject, int error, String message, String data) {
    activity.closeDialog();
    // Only error 0 is success; other codes save the report, dial, then toast the server message,
    // or the network hint when it is empty.
    if (error == 0) {
      PhoneUtils.callPhone(activity, this.message);
    } else {
      PrintsDatabaseHelper.getInstance().getUnReportTroubleDao().insertReport(activity.trbId, position);
      PhoneUtils.callPhone(activity, this.message);
      if (TextUtils.isEmpty(message)) {
        ToastUtils.showToastRes(R.string.text_check_network);
      } else {
        ToastUtils.showToast(message);
      }
    }
  }
}
