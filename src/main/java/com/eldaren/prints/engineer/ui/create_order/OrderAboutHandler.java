/*
 * Main-thread message handler for OrderAboutActivity. Message 1 runs commitReport. Message 2
 * merges an ArrayList of image URLs into imagePaths and refreshes the image adapter. The activity
 * is held through a WeakReference, so once it has been collected, queued messages are ignored.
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
class OrderAboutHandler extends Handler {
    private WeakReference<OrderAboutActivity> activityRef;

    public OrderAboutHandler(OrderAboutActivity activity) {
        this.activityRef = new WeakReference<OrderAboutActivity>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        OrderAboutActivity activity = activityRef.get();
        if (activity == null) {
            return;
        }

        switch (msg.what) {
            case 1:
                activity.commitReport();
                break;
            case 2:
                ArrayList<String> imageUrls = null;
                if (msg.obj != null) {
                    imageUrls = (ArrayList<String>) msg.obj;
                }
                if (imageUrls != null) {
                    // URLs are inserted just before a trailing "add_image_tag" placeholder. If the
                    // list does not end with it, nothing is added, but the adapter is still
                    // refreshed.
                    if (activity.imagePaths.size() > 0 && "add_image_tag".equals(activity.imagePaths.get(activity.imagePaths.size() - 1))) {
                        activity.imagePaths.addAll(activity.imagePaths.size() - 1, imageUrls);
                    }
                    // Only one entry is removed. E.g. with max 3, [a, b, tag] plus [c] gives [a,
                    // b, c, tag], so the tag is dropped.
                    if (activity.imagePaths.size() > activity.maxImageCount) {
                        activity.imagePaths.remove(activity.imagePaths.size() - 1);
                    }
                    activity.imageAdapter.setImages(activity.imagePaths);
                }
                break;
        }
    }
}
