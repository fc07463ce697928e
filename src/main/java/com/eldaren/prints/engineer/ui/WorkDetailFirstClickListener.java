/*
 * Click listener holding a WorkDetailActivity; each click passes the view to its
 * callOnlineEngineer method, and instances come only from create.
 */
package com.eldaren.prints.engineer.ui;

import android.view.View;
import android.view.View.OnClickListener;

final class WorkDetailFirstClickListener implements OnClickListener {

	private final WorkDetailActivity activity;

	private WorkDetailFirstClickListener(WorkDetailActivity activity) {
		this.activity = activity;
	}

	public static OnClickListener create(WorkDetailActivity activity) {
		return new WorkDetailFirstClickListener(activity);
	}

	@Override
	public void onClick(View view) {
		activity.callOnlineEngineer(view);
	}

}
