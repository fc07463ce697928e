/*
 * Raw RxJava Action1 that takes each emitted value and passes it to
 * UserInfoActivity.handleCameraPermission.
 */
package com.eldaren.prints.engineer.ui;

import rx.functions.Action1;

final class UserInfoBooleanAction implements Action1 {

	private final UserInfoActivity activity;

	private UserInfoBooleanAction(UserInfoActivity activity) {
		this.activity = activity;
	}

	public static Action1 create(UserInfoActivity activity) {
		return new UserInfoBooleanAction(activity);
	}

	@Override
	public void call(Object o) {
		// The cast throws ClassCastException if the stream emits anything that is not a Boolean.
		activity.handleCameraPermission((Boolean) o);
	}

}
