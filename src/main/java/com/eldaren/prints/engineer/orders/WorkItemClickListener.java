/*
 * Ties a click on a work row's hide button to the OrderWorkModel bound at that moment, forwarding
 * both to the adapter's dispatchClick.
 */
package com.eldaren.prints.engineer.orders;

import android.view.View;

import com.eldaren.prints.engineer.models.create_order.OrderWorkModel;

final class WorkItemClickListener implements View.OnClickListener {
    private final OrderWorkAdapter adapter;
    private final OrderWorkModel model;

    private WorkItemClickListener(OrderWorkAdapter adapter, OrderWorkModel model) {
        this.adapter = adapter;
        this.model = model;
    }

    /**
     * The private constructor leaves this factory as the only way to build one.
     */
    public static View.OnClickListener create(OrderWorkAdapter adapter, OrderWorkModel model) {
        return new WorkItemClickListener(adapter, model);
    }

    @Override
    public void onClick(View v) {
        adapter.dispatchClick(model, v);
    }
}
