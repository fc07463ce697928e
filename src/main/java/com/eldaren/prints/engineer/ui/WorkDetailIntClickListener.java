/*
 * Click listener fixed at creation to one integer code; each click calls
 * WorkDetailActivity.setCustomStatus with that code and the view, so each code needs its own
 * instance.
 */
package com.eldaren.prints.engineer.ui;

import android.view.View;
import android.view.View.OnClickListener;

final class WorkDetailIntClickListener implements OnClickListener {

	private final WorkDetailActivity activity;
	private final int code;

	private WorkDetailIntClickListener(WorkDetailActivity activity, int code) {
		this.activity = activity;
		this.code = code;
	}

	public static OnClickListener create(WorkDetailActivity activity, int code) {
		return new WorkDetailIntClickListener(activity, code);
	}

	@Override
	public void onClick(View view) {
		activity.setCustomStatus(code, view);
	}

}
