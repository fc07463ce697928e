/*
 * Forwards PhotoView photo taps, with the view and tap coordinates, to the preview fragment's
 * onPhotoTap. That method ignores the coordinates and invokes the fragment's callback if one is
 * set.
 */
package com.eldaren.prints.engineer.ui.view;

import android.view.View;

final class PhotoTapBridge implements uk.co.senab.photoview.PhotoViewAttacher.OnPhotoTapListener {
    private final ImagePreviewFragment2 fragment;

    private PhotoTapBridge(ImagePreviewFragment2 fragment) {
        this.fragment = fragment;
    }

    public static uk.co.senab.photoview.PhotoViewAttacher.OnPhotoTapListener create(ImagePreviewFragment2 fragment) {
        return new PhotoTapBridge(fragment);
    }

    @Override
    public void onPhotoTap(View view, float x, float y) {
        fragment.onPhotoTap(view, x, y);
    }
}
