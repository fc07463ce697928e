package com.eldaren.prints.engineer.ui;

import com.qiniu.android.a.o;
import com.qiniu.android.http.n;

import org.json.JSONObject;

/**
 * Forwards upload completion to the activity.
 */
final class UserInfoUploadCallback implements o {

	private final UserInfoActivity activity;

	private UserInfoUploadCallback(UserInfoActivity activity) {
		this.activity = activity;
	}

	public static o create(UserInfoActivity activity) {
		return new UserInfoUploadCallback(activity);
	}

	@Override
	public void a(String key, n info, JSONObject response) {
		// Key, info and response pass through unchanged; all handling of the upload result lives
		// in onAvatarUploaded.
		activity.onAvatarUploaded(key, info, response);
	}

}
