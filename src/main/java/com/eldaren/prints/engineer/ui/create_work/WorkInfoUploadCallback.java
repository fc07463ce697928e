/*
 * Completion handler for a Qiniu upload that remembers which image index started it, then reports
 * that index with the key, ResponseInfo and JSON response to WorkInfoActivity.onUploadResult.
 */
package com.eldaren.prints.engineer.ui.create_work;

import com.qiniu.android.http.ResponseInfo;

import org.json.JSONObject;

final class WorkInfoUploadCallback implements com.qiniu.android.storage.UpCompletionHandler {

  private final WorkInfoActivity activity;
  /**
   * Having one handler per index lets the activity tell apart the results of separate uploads.
   */
  private final int index;

  private WorkInfoUploadCallback(final WorkInfoActivity activity, final int index) {
    this.activity = activity;
    this.index = index;
  }

  public static com.qiniu.android.storage.UpCompletionHandler create(final WorkInfoActivity activity, final int index) {
    return new WorkInfoUploadCallback(activity, index);
  }

  @Override
  public void complete(final String key, final ResponseInfo info, final JSONObject response) {
    this.activity.onUploadResult(this.index, key, info, response);
  }
}
