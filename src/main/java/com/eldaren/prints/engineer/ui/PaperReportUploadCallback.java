/*
 * Qiniu upload completion handler that tags each result with the index it was created for, then
 * passes the key, response info and body to SubmitPaperReportActivity.onImageUploaded.
 */
package com.eldaren.prints.engineer.ui;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;

import org.json.JSONObject;

final class PaperReportUploadCallback implements UpCompletionHandler {

    private final SubmitPaperReportActivity activity;
    /**
     * The only link between a completion and its image position, since the Qiniu arguments carry
     * the key but not the position.
     */
    private final int index;

    private PaperReportUploadCallback(SubmitPaperReportActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    public static UpCompletionHandler create(SubmitPaperReportActivity activity, int index) {
        return new PaperReportUploadCallback(activity, index);
    }

    @Override
    public void complete(String s, ResponseInfo responseInfo, JSONObject jsonObject) {
        activity.onImageUploaded(index, s, responseInfo, jsonObject);
    }
}
