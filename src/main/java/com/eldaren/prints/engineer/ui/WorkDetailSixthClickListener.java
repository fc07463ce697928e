/*
 * Click listener holding a WorkDetailActivity; each click passes the view to its onCloseClick
 * method, and instances come only from create.
 */
package com.eldaren.prints.engineer.ui;

import android.view.View;
import android.view.View.OnClickListener;

final class WorkDetailSixthClickListener implements OnClickListener {

	private final WorkDetailActivity activity;

	private WorkDetailSixthClickListener(WorkDetailActivity activity) {
		this.activity = activity;
	}

	public static OnClickListener create(WorkDetailActivity activity) {
		return new WorkDetailSixthClickListener(activity);
	}

	@Override
	public void onClick(View view) {
		activity.onCloseClick(view);
	}

}
