/*
 * Click listener holding a UserSettingActivity; each click passes the view to its pickContact
 * method, and create is the only way to build one.
 */
package com.eldaren.prints.engineer.ui;

import android.view.View;
import android.view.View.OnClickListener;

final class UserSettingClickListener implements OnClickListener {

	private final UserSettingActivity activity;

	private UserSettingClickListener(UserSettingActivity activity) {
		this.activity = activity;
	}

	public static OnClickListener create(UserSettingActivity activity) {
		return new UserSettingClickListener(activity);
	}

	@Override
	public void onClick(View view) {
		activity.pickContact(view);
	}

}
