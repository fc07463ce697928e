package com.eldaren.prints.engineer.ui;

import android.app.Activity;

import com.eldaren.prints.engineer.util.ActivityFinishCallback;

/**
 * Closes the activity once the alert's OK button has been pressed.
 */
final class ActivityFinisher implements ActivityFinishCallback {

	private final Activity activity;

	private ActivityFinisher(Activity activity) {
		this.activity = activity;
	}

	public static ActivityFinishCallback create(Activity activity) {
		return new ActivityFinisher(activity);
	}

	@Override
	public void onFinish() {
		activity.finish();
	}

}
