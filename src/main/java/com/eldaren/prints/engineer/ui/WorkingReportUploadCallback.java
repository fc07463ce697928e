/*
 * Qiniu upload completion handler that puts its fixed index first, then forwards the key, response
 * info and response body to SubmitWorkingReportActivity.onUploadResult.
 */
package com.eldaren.prints.engineer.ui;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;

import org.json.JSONObject;

final class WorkingReportUploadCallback implements UpCompletionHandler {

    private final SubmitWorkingReportActivity activity;
    /**
     * Links this completion to its image position, since the Qiniu arguments carry the key but not
     * the position.
     */
    private final int index;

    private WorkingReportUploadCallback(SubmitWorkingReportActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    public static UpCompletionHandler create(SubmitWorkingReportActivity activity, int index) {
        return new WorkingReportUploadCallback(activity, index);
    }

    @Override
    public void complete(String s, ResponseInfo responseInfo, JSONObject jsonObject) {
        activity.onUploadResult(index, s, responseInfo, jsonObject);
    }
}
