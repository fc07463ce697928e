/*
 * Completion handler for a Qiniu upload of one image. It reports the upload key, ResponseInfo and
 * JSON response, together with the image position it was created for, to
 * OrderAboutActivity.onImageUploaded.
 */
package com.eldaren.prints.engineer.ui.create_order;

import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.http.ResponseInfo;

import org.json.JSONObject;

final class OrderAboutUploadCallback implements UpCompletionHandler {
    private final OrderAboutActivity activity;
    /**
     * Kept because the completion callback carries no position of its own, and the activity needs
     * it to match the result to its image.
     */
    private final int position;

    private OrderAboutUploadCallback(OrderAboutActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    public static UpCompletionHandler create(OrderAboutActivity activity, int position) {
        return new OrderAboutUploadCallback(activity, position);
    }

    @Override
    public void complete(String key, ResponseInfo info, JSONObject response) {
        activity.onImageUploaded(position, key, info, response);
    }
}
