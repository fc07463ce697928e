/*
 * Click listener holding a WorkDetailActivity; each click passes the view to its onGoOnConfirm
 * method, and instances come only from create.
 */
package com.eldaren.prints.engineer.ui;

import android.view.View;
import android.view.View.OnClickListener;

final class WorkDetailFourthClickListener implements OnClickListener {

	private final WorkDetailActivity activity;

	private WorkDetailFourthClickListener(WorkDetailActivity activity) {
		this.activity = activity;
	}

	public static OnClickListener create(WorkDetailActivity activity) {
		return new WorkDetailFourthClickListener(activity);
	}

	@Override
	public void onClick(View view) {
		activity.onGoOnConfirm(view);
	}

}
