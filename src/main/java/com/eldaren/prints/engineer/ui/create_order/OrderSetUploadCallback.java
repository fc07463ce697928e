/*
 * Routes a Qiniu upload completion to OrderSetActivity.onImageUploaded along with its key,
 * response info and JSON body. Each result is tagged with the image position fixed at creation, so
 * it can be matched to the image whose upload it ends.
 */
package com.eldaren.prints.engineer.ui.create_order;

import org.json.JSONObject;

final class OrderSetUploadCallback implements com.qiniu.android.storage.UpCompletionHandler {
    private final OrderSetActivity activity;
    private final int position;

    private OrderSetUploadCallback(OrderSetActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    public static com.qiniu.android.storage.UpCompletionHandler create(OrderSetActivity activity, int position) {
        return new OrderSetUploadCallback(activity, position);
    }

    @Override
    public void complete(String key, com.qiniu.android.http.ResponseInfo info, JSONObject res) {
        activity.onImageUploaded(position, key, info, res);
    }
}
