/*
 * PhotoView tap listener that hands the tapped view and the x and y coordinates to the fragment's
 * package-private onPhotoTap; built only through create.
 */
package com.eldaren.prints.engineer.ui.view;

import android.view.View;

import uk.co.senab.photoview.PhotoViewAttacher.OnPhotoTapListener;

final class PhotoTapListener implements OnPhotoTapListener{
	private final ImagePreviewFragment fragment;

	private PhotoTapListener(ImagePreviewFragment fragment) {
		this.fragment = fragment;
	}

	public static OnPhotoTapListener create(ImagePreviewFragment fragment) {
		return new PhotoTapListener(fragment);
	}
	
	@Override
	public void onPhotoTap(View view, float x, float y) {
		fragment.onPhotoTap(view, x, y);
	}
}
