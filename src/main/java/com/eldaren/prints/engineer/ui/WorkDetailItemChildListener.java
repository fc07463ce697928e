package com.eldaren.prints.engineer.ui;

import android.view.View;

import com.a.a.a;
import com.a.a.w;

final class WorkDetailItemChildListener implements w {

	private final WorkDetailActivity activity;

	private WorkDetailItemChildListener(WorkDetailActivity activity) {
		this.activity = activity;
	}

	public static w create(WorkDetailActivity activity) {
		return new WorkDetailItemChildListener(activity);
	}

	@Override
	public void a(a dialog, Object object, View v, int position) {
		// All four callback arguments reach the activity's onPhoneChosen unchanged and in the same
		// order.
		activity.onPhoneChosen(dialog, object, v, position);
	}

}
