/*
 * Each click calls UserSettingActivity.copyDownloadUrl with the clicked view; the listener itself
 * keeps no state other than the activity.
 */
package com.eldaren.prints.engineer.ui;

import android.view.View;
import android.view.View.OnClickListener;

final class UserSettingToggleClickListener implements OnClickListener {

	private final UserSettingActivity activity;

	private UserSettingToggleClickListener(UserSettingActivity activity) {
		this.activity = activity;
	}

	public static OnClickListener create(UserSettingActivity activity) {
		return new UserSettingToggleClickListener(activity);
	}

	@Override
	public void onClick(View view) {
		activity.copyDownloadUrl(view);
	}

}
