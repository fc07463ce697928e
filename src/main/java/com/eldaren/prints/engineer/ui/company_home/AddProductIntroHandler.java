/*
 * Handler that acts on messages for the product introduction activity. It holds the activity
 * through a weak reference, so queued messages don't keep the activity alive, and messages that
 * arrive after it is collected are dropped. Message code 2 submits the product. Code 3 merges a
 * list of image paths into the activity's list and hands the result to the image adapter. Other
 * codes do nothing.
 */
package com.eldaren.prints.engineer.ui.company_home;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

class AddProductIntroHandler extends Handler {
  private WeakReference<AddProductIntroductionActivity> activityRef;

  public AddProductIntroHandler(AddProductIntroductionActivity activity) {
    activityRef = new WeakReference<>(activity);
  }

  @SuppressWarnings("unchecked")
  @Override
  public void handleMessage(Message msg) {
    AddProductIntroductionActivity activity = activityRef.get();
    if (activity == null) {
      return;
    }
    switch (msg.what) {
      case 2:
        activity.submitProduct();
        break;
      case 3:
        ArrayList imagesData = null;
        if (msg.obj != null) {
          imagesData = (ArrayList) msg.obj;
        }
        if (imagesData != null) {
          // insert the new images before the trailing "add image" placeholder
          if (activity.imagePaths.size() > 0 && "add_image_tag".equals(activity.imagePaths.get(activity.imagePaths.size() - 1))) {
            activity.imagePaths.addAll(activity.imagePaths.size() - 1, imagesData);
          }
          // This caps the list at six entries by dropping its last one. For example, five images,
          // the tag and one new path make seven entries, so the trailing tag is removed.
          if (activity.imagePaths.size() > 6) {
            activity.imagePaths.remove(activity.imagePaths.size() - 1);
          }
          activity.imageAdapter.setImages(activity.imagePaths);
        }
        break;
    }
  }
}
