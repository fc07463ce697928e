package com.eldaren.prints.engineer.ui.create_order;

import com.qiniu.android.a.o;
import com.qiniu.android.http.n;

import org.json.JSONObject;

/**
 * Ties one upload to its image position. The callback forwards that position with key, info and
 * response to onImageUploaded.
 */
final class OrderAboutUploadCallback implements o {
    private final OrderAboutActivity activity;
    private final int position;

    private OrderAboutUploadCallback(OrderAboutActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    public static o create(OrderAboutActivity activity, int position) {
        return new OrderAboutUploadCallback(activity, position);
    }

    @Override
    public void a(String key, n info, JSONObject response) {
        activity.onImageUploaded(position, key, info, response);
    }
}
