/*
 * DialogPlus item-click listener that connects a dialog's item clicks to
 * WorkDetailActivity.onRefuseReasonChosen, which decides what the chosen item means.
 */
package com.eldaren.prints.engineer.ui;

import android.view.View;

import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnItemClickListener;

final class WorkDetailItemChildListener implements OnItemClickListener {

	private final WorkDetailActivity activity;

	private WorkDetailItemChildListener(WorkDetailActivity activity) {
		this.activity = activity;
	}

	/**
	 * The constructor is private, so instances come only from here, typed as the DialogPlus
	 * interface.
	 */
	public static OnItemClickListener create(WorkDetailActivity activity) {
		return new WorkDetailItemChildListener(activity);
	}

	@Override
	public void onItemClick(DialogPlus dialog, Object object, View v, int position) {
		// All four callback arguments reach the activity's onRefuseReasonChosen unchanged and in the same
		// order.
		activity.onRefuseReasonChosen(dialog, object, v, position);
	}

}
