/*
 * Applies posted messages to a WorkSetActivity held only through a WeakReference, so pending
 * messages never keep a finished activity alive; messages that arrive after it is collected are
 * dropped. Message 1 calls submit, and message 2 merges picked image paths into imagePaths and
 * refreshes imageAdapter.
 */
package com.eldaren.prints.engineer.ui.create_work;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

class WorkSetHandler extends Handler {

    private WeakReference<WorkSetActivity> activityRef;

    public WorkSetHandler(WorkSetActivity activity) {
        activityRef = new WeakReference<WorkSetActivity>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        final WorkSetActivity activity = activityRef.get();
        if (activity != null) {
            switch (msg.what) {
                case 1:
                    activity.submit();
                    break;
                case 2:
                    ArrayList<String> tempImages = null;
                    if (msg.obj != null) {
                        tempImages = (ArrayList<String>) msg.obj;
                    }
                    if (tempImages != null) {
                        // Paths are merged only when imagePaths ends with "add_image_tag";
                        // otherwise they are dropped, though the refresh still runs.
                        if (activity.imagePaths.size() > 0 && "add_image_tag".equals(activity.imagePaths.get(activity.imagePaths.size() - 1))) {
                            activity.imagePaths.addAll(activity.imagePaths.size() - 1, tempImages);
                        }
                        // With ["a", "add_image_tag"], maxImageCount 2 and paths ["b"], the list
                        // grows to 3 entries, so the trailing tag is removed, leaving a, b.
                        if (activity.imagePaths.size() > activity.maxImageCount) {
                            activity.imagePaths.remove(activity.imagePaths.size() - 1);
                        }
                        activity.imageAdapter.setImages(activity.imagePaths);
                    }
                    break;
            }
        }
    }
}
