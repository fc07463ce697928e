/*
 * Sizes the camera preview surface once the recording view has its height, making the width three
 * quarters of that height. It then unregisters itself so that it runs only once.
 */
package com.eldaren.prints.engineer.ui.media;

import android.os.Build;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

class PreviewLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final RecordVideoActivity activity;

    PreviewLayoutListener(RecordVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        int h = activity.recordView.getHeight();
        ViewGroup.LayoutParams params = activity.previewSurface.getLayoutParams();
        // For example, a height of 1280 gives a width of 960.
        params.width = (int) (h * 3f / 4f);
        activity.previewSurface.setLayoutParams(params);
        // The API 16 method replaced the older, differently spelled remove method.
        if (Build.VERSION.SDK_INT >= 16) {
            activity.recordView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        } else {
            activity.recordView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        }
    }
}
