/*
 * Click listener fixed at creation to one UserModel; each click sends that model and the clicked
 * view to TurnOrderContactsActivity.onAssignConfirmed.
 */
package com.eldaren.prints.engineer.ui;

import android.view.View;

import com.eldaren.prints.engineer.models.UserModel;

final class TurnOrderUserClickListener implements View.OnClickListener {

	private final TurnOrderContactsActivity activity;
	private final UserModel model;

	private TurnOrderUserClickListener(TurnOrderContactsActivity activity, UserModel model) {
		this.activity = activity;
		this.model = model;
	}

	/**
	 * The constructor is private, so this is the only way to build one, and callers get only the
	 * View.OnClickListener type.
	 */
	public static View.OnClickListener create(TurnOrderContactsActivity activity, UserModel model) {
		return new TurnOrderUserClickListener(activity, model);
	}

	@Override
	public void onClick(View view) {
		activity.onAssignConfirmed(model, view);
	}

}
