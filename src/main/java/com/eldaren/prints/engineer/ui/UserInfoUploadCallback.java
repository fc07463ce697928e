/*
 * Qiniu upload handler whose complete callback passes the key, ResponseInfo and JSON response
 * unchanged to UserInfoActivity.onAvatarUploaded.
 */
package com.eldaren.prints.engineer.ui;

import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.http.ResponseInfo;

import org.json.JSONObject;

/**
 * Forwards upload completion to the activity.
 */
final class UserInfoUploadCallback implements UpCompletionHandler {

	private final UserInfoActivity activity;

	private UserInfoUploadCallback(UserInfoActivity activity) {
		this.activity = activity;
	}

	/**
	 * The constructor is private, so instances come only from here, typed as a plain
	 * UpCompletionHandler.
	 */
	public static UpCompletionHandler create(UserInfoActivity activity) {
		return new UserInfoUploadCallback(activity);
	}

	@Override
	public void complete(String key, ResponseInfo info, JSONObject response) {
		activity.onAvatarUploaded(key, info, response);
	}

}
