/*
 * Click listener fixed at creation to two strings; each click passes them in the same order, then
 * the view, to WorkDetailActivity.onReportCallClick.
 */
package com.eldaren.prints.engineer.ui;

import android.view.View;
import android.view.View.OnClickListener;

final class WorkDetailStringClickListener implements OnClickListener {

	private final WorkDetailActivity activity;
	private final String first;
	private final String second;

	private WorkDetailStringClickListener(WorkDetailActivity activity, String first, String second) {
		this.activity = activity;
		this.first = first;
		this.second = second;
	}

	public static OnClickListener create(WorkDetailActivity activity, String first, String second) {
		return new WorkDetailStringClickListener(activity, first, second);
	}

	@Override
	public void onClick(View view) {
		activity.onReportCallClick(first, second, view);
	}

}
