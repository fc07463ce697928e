/*
 * Click listener holding a WorkDetailActivity; each click passes the view to its
 * onArriveTimeConfirm method, and instances come only from create.
 */
package com.eldaren.prints.engineer.ui;

import android.view.View;
import android.view.View.OnClickListener;

final class WorkDetailSecondClickListener implements OnClickListener {

	private final WorkDetailActivity activity;

	private WorkDetailSecondClickListener(WorkDetailActivity activity) {
		this.activity = activity;
	}

	public static OnClickListener create(WorkDetailActivity activity) {
		return new WorkDetailSecondClickListener(activity);
	}

	@Override
	public void onClick(View view) {
		activity.onArriveTimeConfirm(view);
	}

}
