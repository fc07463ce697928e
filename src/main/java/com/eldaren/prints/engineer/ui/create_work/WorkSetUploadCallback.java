/*
 * Qiniu completion handler that carries the index of the image whose upload it watches. When the
 * upload finishes, it forwards that index with the key, ResponseInfo and response to
 * WorkSetActivity.onImageUploaded.
 */
package com.eldaren.prints.engineer.ui.create_work;

import com.qiniu.android.http.ResponseInfo;

import org.json.JSONObject;

final class WorkSetUploadCallback implements com.qiniu.android.storage.UpCompletionHandler {

  private final WorkSetActivity activity;
  /**
   * Set per upload at create time and never changed afterwards.
   */
  private final int index;

  private WorkSetUploadCallback(final WorkSetActivity activity, final int index) {
    this.activity = activity;
    this.index = index;
  }

  public static com.qiniu.android.storage.UpCompletionHandler create(final WorkSetActivity activity,
      final int index) {
    return new WorkSetUploadCallback(activity, index);
  }

  @Override
  public void complete(final String key, final ResponseInfo info,
      final JSONObject response) {
    this.activity.onImageUploaded(this.index, key, info, response);
  }
}
