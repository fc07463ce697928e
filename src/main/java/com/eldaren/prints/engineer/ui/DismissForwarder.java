package com.eldaren.prints.engineer.ui;

import android.content.DialogInterface;

/**
 * Tells the activity that its loading dialog went away, so it can clear its showing flag.
 */
final class DismissForwarder implements DialogInterface.OnDismissListener {

	private final BaseActivity activity;

	private DismissForwarder(BaseActivity activity) {
		this.activity = activity;
	}

	public static DialogInterface.OnDismissListener create(BaseActivity activity) {
		return new DismissForwarder(activity);
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		activity.onDialogDismissed(dialog);
	}

}
