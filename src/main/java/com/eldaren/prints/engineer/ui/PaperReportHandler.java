/*
 * Handler that acts on a SubmitPaperReportActivity it holds only weakly. Message 2 merges a list
 * of picked image paths into the activity's imagePaths and refreshes imageAdapter. Message 1 calls
 * submitReport. Messages that arrive after the activity has been collected are dropped.
 */
package com.eldaren.prints.engineer.ui;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

class PaperReportHandler extends Handler {

    /**
     * Held weakly so that queued messages do not keep a finished activity reachable.
     */
    private WeakReference<SubmitPaperReportActivity> activityRef;

    public PaperReportHandler(SubmitPaperReportActivity activity){
        activityRef = new WeakReference<>(activity);
    }

    @Override
    public void handleMessage(Message msg) {

        SubmitPaperReportActivity activity = activityRef.get();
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
                    // Example with maxImageCount 3: [a, add_image_tag] plus [b, c] becomes [a, b,
                    // c, add_image_tag]. Size 4 exceeds 3, so the last element, the add entry, is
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
