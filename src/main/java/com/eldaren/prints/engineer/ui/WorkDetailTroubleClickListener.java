package com.eldaren.prints.engineer.ui;

import android.view.View;
import android.view.View.OnClickListener;

import com.eldaren.prints.engineer.models.TroubleModel;

/**
 * Bound to one TroubleModel at creation; each click passes that model and the view to
 * onReportUserCallClick.
 */
final class WorkDetailTroubleClickListener implements OnClickListener {

	private final WorkDetailActivity activity;
	private final TroubleModel model;

	private WorkDetailTroubleClickListener(WorkDetailActivity activity, TroubleModel model) {
		this.activity = activity;
		this.model = model;
	}

	public static OnClickListener create(WorkDetailActivity activity, TroubleModel model) {
		return new WorkDetailTroubleClickListener(activity, model);
	}

	@Override
	public void onClick(View view) {
		activity.onReportUserCallClick(model, view);
	}

}
