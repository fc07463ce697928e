/*
 * Click listener holding a WorkDetailActivity; each click passes the view to its
 * dismissRefuseSheet method, and instances come only from create.
 */
package com.eldaren.prints.engineer.ui;

import android.view.View;
import android.view.View.OnClickListener;

final class WorkDetailFifthClickListener implements OnClickListener {

	private final WorkDetailActivity activity;

	private WorkDetailFifthClickListener(WorkDetailActivity activity) {
		this.activity = activity;
	}

	public static OnClickListener create(WorkDetailActivity activity) {
		return new WorkDetailFifthClickListener(activity);
	}

	@Override
	public void onClick(View view) {
		activity.dismissRefuseSheet(view);
	}

}
