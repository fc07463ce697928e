/*
 * Works the same as WorkDetailTextClickListener: each click passes the stored EditText and the
 * view to WorkDetailActivity.submitRefuseReason.
 */
package com.eldaren.prints.engineer.ui;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;

final class WorkDetailTextSaveClickListener implements OnClickListener {

	private final WorkDetailActivity activity;
	private final EditText text;

	private WorkDetailTextSaveClickListener(WorkDetailActivity activity, EditText text) {
		this.activity = activity;
		this.text = text;
	}

	public static OnClickListener create(WorkDetailActivity activity, EditText text) {
		return new WorkDetailTextSaveClickListener(activity, text);
	}

	@Override
	public void onClick(View view) {
		activity.submitRefuseReason(text, view);
	}

}
