/*
 * Click listener holding a WorkDetailActivity; each click passes the view to its onPauseConfirm
 * method, and instances come only from create.
 */
package com.eldaren.prints.engineer.ui;

import android.view.View;
import android.view.View.OnClickListener;

final class WorkDetailThirdClickListener implements OnClickListener {

	private final WorkDetailActivity activity;

	private WorkDetailThirdClickListener(WorkDetailActivity activity) {
		this.activity = activity;
	}

	public static OnClickListener create(WorkDetailActivity activity) {
		return new WorkDetailThirdClickListener(activity);
	}

	@Override
	public void onClick(View view) {
		activity.onPauseConfirm(view);
	}

}
