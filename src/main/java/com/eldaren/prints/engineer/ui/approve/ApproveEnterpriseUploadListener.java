/*
 * Qiniu upload completion handler for one file. It remembers the storage key and local path it was
 * created for, so that when the upload finishes the activity's onUploadComplete can tell which
 * image the result belongs to.
 */
package com.eldaren.prints.engineer.ui.approve;

import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.http.ResponseInfo;

import org.json.JSONObject;

/**
 * ApproveEnterpriseActivity上传完成回调
 */
final class ApproveEnterpriseUploadListener implements UpCompletionHandler {
    private final String key;
    private final String path;
    private final ApproveEnterpriseActivity activity;

    private ApproveEnterpriseUploadListener(ApproveEnterpriseActivity activity, String key, String p) {
        this.activity = activity;
        this.key = key;
        this.path = p;
    }

    public static UpCompletionHandler create(ApproveEnterpriseActivity activity,
                                          String key, String p) {
        return new ApproveEnterpriseUploadListener(activity, key, p);
    }

    @Override
    public void complete(String s, ResponseInfo responseInfo, JSONObject jsonObject) {
        // Passes the key, path and response straight through. No result checking happens here.
        activity.onUploadComplete(key, path, s, responseInfo, jsonObject);
    }
}
