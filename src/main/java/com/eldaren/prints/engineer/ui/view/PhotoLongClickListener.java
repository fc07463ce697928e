/*
 * Long-click listener that forwards to the fragment's onLongClick and returns its result, so the
 * fragment decides whether the press counts as consumed.
 */
package com.eldaren.prints.engineer.ui.view;

import android.view.View;

final class PhotoLongClickListener implements View.OnLongClickListener{
	private final ImagePreviewFragment fragment;

	private PhotoLongClickListener(ImagePreviewFragment fragment) {
		this.fragment = fragment;
	}

	public static View.OnLongClickListener create(ImagePreviewFragment fragment) {
		return new PhotoLongClickListener(fragment);
	}
	
	@Override
	public boolean onLongClick(View view) {
		return fragment.onLongClick(view);
	}
}
