/*
 * DialogPlus item-click listener for UserSettingActivity: the dialog, clicked item, view and
 * position go unchanged and in the same order to onPhoneChosen, which decides what the chosen row
 * means.
 */
package com.eldaren.prints.engineer.ui;

import android.view.View;

import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnItemClickListener;

final class UserSettingItemChildListener implements OnItemClickListener {

	private final UserSettingActivity activity;

	private UserSettingItemChildListener(UserSettingActivity activity) {
		this.activity = activity;
	}

	public static OnItemClickListener create(UserSettingActivity activity) {
		return new UserSettingItemChildListener(activity);
	}

	@Override
	public void onItemClick(DialogPlus dialog, Object object, View v, int position) {
		activity.onPhoneChosen(dialog, object, v, position);
	}

}
