/*
 * Shows app messages that arrive by broadcast: onReceive checks the action, reads the serialized
 * MessageModel extra and passes it with the owning BaseActivity to AppMessageUtil.showAppMessage.
 */
package com.eldaren.prints.engineer.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.eldaren.prints.engineer.models.chat.MessageModel;
import com.eldaren.prints.engineer.util.AppMessageUtil;

/**
 * It is used to receiver message from the APP.
 */
class AppMessageReceiver extends BroadcastReceiver {

	final BaseActivity activity;

	AppMessageReceiver(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Other actions are ignored, and putting the constant first means a null action gives
		// false instead of throwing.
		if ("action_prints_engineer_app_msg".equals(intent.getAction())) {
			MessageModel model = (MessageModel) intent.
					getSerializableExtra("extra_app_msg_data");
			AppMessageUtil.showAppMessage(activity, model);
		}
	}

}
