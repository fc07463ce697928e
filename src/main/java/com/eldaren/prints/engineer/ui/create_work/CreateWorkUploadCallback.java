/*
 * Hands each Qiniu upload completion to CreateWorkActivity.handleUploadResult together with the
 * image position captured at creation, so the activity can tell which image an asynchronous key,
 * ResponseInfo and JSON answer belong to.
 */
package com.eldaren.prints.engineer.ui.create_work;

import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.http.ResponseInfo;

import org.json.JSONObject;

final class CreateWorkUploadCallback implements UpCompletionHandler {
    private final CreateWorkActivity activity;
    private final int position;

    private CreateWorkUploadCallback(CreateWorkActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    /**
     * Build one callback per upload, because the stored position is the only link between a
     * response and its image.
     */
    public static UpCompletionHandler create(CreateWorkActivity activity, int position) {
        return new CreateWorkUploadCallback(activity, position);
    }

    @Override
    public void complete(String key, ResponseInfo info, JSONObject response) {
        activity.handleUploadResult(position, key, info, response);
    }
}
