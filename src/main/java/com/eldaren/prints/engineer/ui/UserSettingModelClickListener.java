/*
 * Click listener fixed at creation to one UserModel; each click calls
 * UserSettingActivity.shareToWechat with that model and the view.
 */
package com.eldaren.prints.engineer.ui;

import android.view.View;
import android.view.View.OnClickListener;

import com.eldaren.prints.engineer.models.UserModel;

final class UserSettingModelClickListener implements OnClickListener {

	private final UserSettingActivity activity;
	private final UserModel model;

	private UserSettingModelClickListener(UserSettingActivity activity, UserModel model) {
		this.activity = activity;
		this.model = model;
	}

	/**
	 * Each model needs its own instance, because the model cannot change for the listener's
	 * lifetime.
	 */
	public static OnClickListener create(UserSettingActivity activity, UserModel model) {
		return new UserSettingModelClickListener(activity, model);
	}

	@Override
	public void onClick(View view) {
		activity.shareToWechat(model, view);
	}

}
