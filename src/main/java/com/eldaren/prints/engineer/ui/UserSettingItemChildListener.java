package com.eldaren.prints.engineer.ui;

import android.view.View;

import com.a.a.a;
import com.a.a.w;

final class UserSettingItemChildListener implements w {

	private final UserSettingActivity activity;

	private UserSettingItemChildListener(UserSettingActivity activity) {
		this.activity = activity;
	}

	public static w create(UserSettingActivity activity) {
		return new UserSettingItemChildListener(activity);
	}

	@Override
	public void a(a dialog, Object object, View v, int position) {
		// All four callback arguments reach onPhoneChosen unchanged and in the same order.
		activity.onPhoneChosen(dialog, object, v, position);
	}

}
