/*
 * Main-thread message handler for OrderSetActivity. Message 1 runs submitOrder. Message 2 merges
 * an ArrayList of image URLs into imagePaths and refreshes the image adapter. The activity is held
 * through a WeakReference, so after it has been collected, queued messages do nothing.
 */
package com.eldaren.prints.engineer.ui.create_order;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * 处理提交和图片列表更新的消息
 *
 */
class OrderSetHandler extends Handler {
    private WeakReference<OrderSetActivity> activityRef;

    public OrderSetHandler(OrderSetActivity activity) {
        this.activityRef = new WeakReference<OrderSetActivity>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        OrderSetActivity activity = activityRef.get();
        if (activity == null) {
            return;
        }

        switch (msg.what) {
            case 1:
                activity.submitOrder();
                break;
            case 2:
                ArrayList<String> imageUrls = null;
                if (msg.obj != null) {
                    imageUrls = (ArrayList<String>) msg.obj;
                }
                if (imageUrls != null) {
                    // URLs go just before a trailing "add_image_tag" placeholder. If the list does
                    // not end with it, nothing is inserted, but the adapter is still refreshed.
                    if (activity.imagePaths.size() > 0 && "add_image_tag".equals(activity.imagePaths.get(activity.imagePaths.size() - 1))) {
                        activity.imagePaths.addAll(activity.imagePaths.size() - 1, imageUrls);
                    }
                    // Only one entry is removed. E.g. with maxImages 2, [a, tag] plus [b] becomes
                    // [a, b, tag], and the tag is dropped.
                    if (activity.imagePaths.size() > activity.maxImages) {
                        activity.imagePaths.remove(activity.imagePaths.size() - 1);
                    }
                    activity.imageAdapter.setImages(activity.imagePaths);
                }
                break;
        }
    }
}
