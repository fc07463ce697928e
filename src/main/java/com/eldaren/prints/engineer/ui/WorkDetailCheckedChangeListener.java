/*
 * RadioGroup listener that reports each change of checked button, with the group and the new id,
 * to WorkDetailActivity.onPauseReasonChecked; a cleared group reports -1.
 */
package com.eldaren.prints.engineer.ui;

import android.widget.RadioGroup;

final class WorkDetailCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {

	private final WorkDetailActivity activity;

	private WorkDetailCheckedChangeListener(WorkDetailActivity activity) {
		this.activity = activity;
	}

	public static RadioGroup.OnCheckedChangeListener create(WorkDetailActivity activity) {
		return new WorkDetailCheckedChangeListener(activity);
	}

	@Override
	public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
		activity.onPauseReasonChecked(radioGroup, checkedId);
	}

}
