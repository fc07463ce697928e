/*
 * AdapterView item-click listener fixed to one TroubleModel; each tap sends that model with the
 * adapter view, item view, position and row id to WorkDetailActivity.onImageItemClick.
 */
package com.eldaren.prints.engineer.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.eldaren.prints.engineer.models.TroubleModel;

final class WorkDetailTroubleItemClickListener implements OnItemClickListener {

	private final WorkDetailActivity activity;
	private final TroubleModel model;

	private WorkDetailTroubleItemClickListener(WorkDetailActivity activity, TroubleModel model) {
		this.activity = activity;
		this.model = model;
	}

	/**
	 * The model stays the same for each instance, while the position and id change with every tap.
	 */
	public static OnItemClickListener create(WorkDetailActivity activity, TroubleModel model) {
		return new WorkDetailTroubleItemClickListener(activity, model);
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		activity.onImageItemClick(model, adapterView, view, position, id);
	}

}
