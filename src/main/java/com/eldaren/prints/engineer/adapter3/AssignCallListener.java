/*
 * Click listener for an engineer row's phone icon. OrderAssignAdapter creates one for each bound
 * row, and a tap passes the engineer captured at bind time to the adapter's callEngineer.
 */
package com.eldaren.prints.engineer.adapter3;

import android.view.View;

import com.eldaren.prints.engineer.models.create_order.OrderInfoAssign;

final class AssignCallListener implements View.OnClickListener{

	private final OrderAssignAdapter adapter;
	private final OrderInfoAssign.EngineerListBean bean;

	private AssignCallListener(OrderAssignAdapter adapter,
			OrderInfoAssign.EngineerListBean bean) {
		this.adapter = adapter;
		this.bean = bean;
	}

	public static View.OnClickListener create(OrderAssignAdapter adapter,
			OrderInfoAssign.EngineerListBean bean) {
		return new AssignCallListener(adapter, bean);
	}

	@Override
	public void onClick(View view) {
		adapter.callEngineer(bean, view);
	}
}
