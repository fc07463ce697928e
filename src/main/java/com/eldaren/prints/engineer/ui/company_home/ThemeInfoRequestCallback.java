/*
 * Handles a theme info reply: status 0 reloads the theme info through the activity, and any other
 * status shows the server message if it is not empty. onError is empty, so a failed request
 * changes nothing on screen.
 */
package com.eldaren.prints.engineer.ui.company_home;

import android.text.TextUtils;

import com.eldaren.prints.engineer.net.ApiCallback;
import com.eldaren.prints.engineer.util.ToastUtils;

import org.json.JSONObject;

class ThemeInfoRequestCallback implements ApiCallback {
  final ThemeInfoActivity activity;
  
  ThemeInfoRequestCallback(ThemeInfoActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void onError() {
  }
  
  @Override
  public void onSuccess(JSONObject response, int status, String message, String desc) {
    if (status == 0) {
      activity.loadThemeInfo();
    } else if (!TextUtils.isEmpty(message)) {
      ToastUtils.showToast(message);
    }
  }
}
