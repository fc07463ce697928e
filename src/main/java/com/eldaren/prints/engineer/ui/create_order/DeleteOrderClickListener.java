/*
 * Forwards every click on the view it is attached to into OrderDeleteActivity.onBackClick, and can
 * be built only through the static create factory.
 */
package com.eldaren.prints.engineer.ui.create_order;

import android.view.View;

final class DeleteOrderClickListener implements View.OnClickListener
{
	private final OrderDeleteActivity activity;

	private DeleteOrderClickListener(OrderDeleteActivity activity)
	{
		this.activity = activity;
	}

	public static View.OnClickListener create(OrderDeleteActivity activity)
	{
		return new DeleteOrderClickListener(activity);
	}

	@Override
	public void onClick(View view)
	{
		activity.onBackClick(view);
	}
}
