/*
 * Completion handler for an upload through the Qiniu storage SDK. It passes the request code fixed
 * at creation, together with the key, the response info and the JSON response, to the activity's
 * onUploadResult. This lets one method tell which of several uploads has finished.
 */
package com.eldaren.prints.engineer.ui.company_home;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;

import org.json.JSONObject;

final class AddProductIntroUploadCallback implements UpCompletionHandler {
  private final AddProductIntroductionActivity activity;
  private final int requestCode;

  private AddProductIntroUploadCallback(AddProductIntroductionActivity activity, int requestCode) {
    this.activity = activity;
    this.requestCode = requestCode;
  }

  public static UpCompletionHandler create(AddProductIntroductionActivity activity, int requestCode) {
    return new AddProductIntroUploadCallback(activity, requestCode);
  }

  @Override
  public void complete(String key, ResponseInfo info, JSONObject response) {
    activity.onUploadResult(requestCode, key, info, response);
  }
}
