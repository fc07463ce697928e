package com.eldaren.prints.engineer.ui.create_work;

import com.qiniu.android.a.o;
import com.qiniu.android.http.ResponseInfo;

import org.json.JSONObject;

/**
 * Keeps the image position so each result, with its key, ResponseInfo and JSON response, goes to
 * onImageUploaded for that slot.
 */
final class CreateWorkUploadCallback implements o {
    private final CreateWorkActivity activity;
    private final int position;

    private CreateWorkUploadCallback(CreateWorkActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    public static o create(CreateWorkActivity activity, int position) {
        return new CreateWorkUploadCallback(activity, position);
    }

    @Override
    public void a(String key, ResponseInfo info, JSONObject response) {
        CreateWorkActivity.onImageUploaded(activity, position, key, info, response);
    }
}
