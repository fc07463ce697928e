/*
 * Handler that drives SubmitWorkingReportActivity through a weak reference. Message 2 merges a
 * picked list of image paths into imagePaths and refreshes imageAdapter. Message 1 calls
 * submitReport. Once the activity is collected, messages are ignored, and other what values fall
 * through the switch.
 */
package com.eldaren.prints.engineer.ui;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

class WorkingReportHandler extends Handler {

    /**
     * Held weakly so that pending messages cannot keep a finished activity alive.
     */
    private WeakReference<SubmitWorkingReportActivity> activityRef;

    public WorkingReportHandler(SubmitWorkingReportActivity activity){
        activityRef = new WeakReference<>(activity);
    }

    @Override
    public void handleMessage(Message msg) {

        SubmitWorkingReportActivity activity = activityRef.get();
        if (activity == null) {
            return;
        }

        switch (msg.what) {
            case 2:
                ArrayList<String> list = null;
                if (msg.obj != null) {
                    list = (ArrayList<String>) msg.obj;
                }

                if (list != null) {
                    // Insert the picked images before the trailing add entry, drop that entry once the limit is passed
                    if (activity.imagePaths.size() > 0 && "add_image_tag".equals(activity.imagePaths.get(activity.imagePaths.size() - 1))) {
                        activity.imagePaths.addAll(activity.imagePaths.size() - 1, list);
                    }
                    // Example with maxImageCount 4: [a, b, add_image_tag] plus [c, d] gives [a, b,
                    // c, d, add_image_tag]. Size 5 exceeds 4, so the trailing add entry is
                    // removed.
                    if (activity.imagePaths.size() > activity.maxImageCount) {
                        activity.imagePaths.remove(activity.imagePaths.size() - 1);
                    }
                    activity.imageAdapter.setImages(activity.imagePaths);
                }
                break;

            case 1:
                activity.submitReport();
                break;
        }
    }
}
