/*
 * Applies posted messages to a CreateWorkActivity held only through a WeakReference, so a queued
 * message does not keep a finished activity in memory; once the activity is collected, messages
 * are dropped. Message 3 splices picked image paths into activity.images and refreshes
 * imageAdapter.
 */
package com.eldaren.prints.engineer.ui.create_work;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

class CreateWorkHandler extends Handler {

    private WeakReference<CreateWorkActivity> activityRef;

    /**
     * The no-argument Handler constructor binds to the calling thread's Looper, so build this on a
     * thread that has one; messages then run on that thread.
     */
    public CreateWorkHandler(CreateWorkActivity activity) {
        activityRef = new WeakReference<CreateWorkActivity>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        final CreateWorkActivity activity = activityRef.get();
        if (activity != null) {
            switch (msg.what) {
                // What 2 means every upload has answered and submits the task; what 3 carries an
                // ArrayList of picked image paths.
                case 2:
                    activity.submitWork();
                    break;
                case 3:
                    ArrayList<String> tempImages = null;
                    if (msg.obj != null) {
                        tempImages = (ArrayList<String>) msg.obj;
                    }
                    if (tempImages != null) {
                        // Without a trailing "add_image_tag" entry the picked paths are discarded,
                        // though the size check and the adapter refresh still run.
                        if (activity.images.size() > 0 && "add_image_tag".equals(activity.images.get(activity.images.size() - 1))) {
                            // The new paths go just before the tag: with ["a", "add_image_tag"],
                            // maxImages 3 and paths ["b", "c"], the list becomes a, b, c,
                            // add_image_tag, and the size check then drops the tag.
                            activity.images.addAll(activity.images.size() - 1, tempImages);
                        }
                        // Over maxImages, only one entry, the last, is removed.
                        if (activity.images.size() > activity.maxImages) {
                            activity.images.remove(activity.images.size() - 1);
                        }
                        activity.imageAdapter.setImages(activity.images);
                    }
                    break;
            }
        }
    }
}
