/*
 * Adapts the custom SwipeStateListener to ViewImageActivity1 by passing each swipe state value
 * unchanged to the activity's onSwipeStateChanged; create is the only way to build one.
 */
package com.eldaren.prints.engineer.ui;

import com.eldaren.prints.engineer.ui.view.SwipeStateListener;

final class ViewImageActivity1PageListener implements SwipeStateListener {

	private final ViewImageActivity1 activity;

	private ViewImageActivity1PageListener(ViewImageActivity1 activity) {
		this.activity = activity;
	}

	public static SwipeStateListener create(ViewImageActivity1 activity) {
		return new ViewImageActivity1PageListener(activity);
	}

	@Override
	public void onSwipeStateChanged(int state) {
		activity.onSwipeStateChanged(state);
	}

}
