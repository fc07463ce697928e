/*
 * Forwards item taps from an AdapterView to OrderDeleteActivity.onReasonSelected with the same
 * arguments. Instances are built only through create, and each is bound to one activity.
 */
package com.eldaren.prints.engineer.ui.create_order;

import android.view.View;
import android.widget.AdapterView;

final class DeleteOrderItemClickListener implements AdapterView.OnItemClickListener
{
	private final OrderDeleteActivity activity;

	private DeleteOrderItemClickListener(OrderDeleteActivity activity)
	{
		this.activity = activity;
	}

	public static AdapterView.OnItemClickListener create(OrderDeleteActivity activity)
	{
		return new DeleteOrderItemClickListener(activity);
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id)
	{
		activity.onReasonSelected(adapterView, view, position, id);
	}
}
