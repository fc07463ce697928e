/*
 * Keeps one Activity reference; the assert checks non-null only when assertions run.
 */
package com.eldaren.prints.engineer.update;

import android.app.Activity;

public class ActivityHolder {

	private Activity activity;

	public ActivityHolder(Activity activity) {
		assert activity != null;
		this.activity = activity;
	}
}
