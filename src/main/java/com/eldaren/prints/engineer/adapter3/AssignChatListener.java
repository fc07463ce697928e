/*
 * Click listener for an engineer row's message icon. OrderAssignAdapter attaches a new one on
 * every getView, and a tap hands the captured engineer and the view to contactEngineer, which
 * either shows a toast or opens a chat.
 */
package com.eldaren.prints.engineer.adapter3;

import android.view.View;

import com.eldaren.prints.engineer.models.create_order.OrderInfoAssign;

final class AssignChatListener implements View.OnClickListener{

	private final OrderAssignAdapter adapter;
	private final OrderInfoAssign.EngineerListBean bean;

	private AssignChatListener(OrderAssignAdapter adapter,
			OrderInfoAssign.EngineerListBean bean) {
		this.adapter = adapter;
		this.bean = bean;
	}

	public static View.OnClickListener create(OrderAssignAdapter adapter,
			OrderInfoAssign.EngineerListBean bean) {
		return new AssignChatListener(adapter, bean);
	}

	@Override
	public void onClick(View v) {
		adapter.contactEngineer(bean, v);
	}
}
