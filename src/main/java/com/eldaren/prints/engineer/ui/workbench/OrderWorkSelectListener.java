/*
 * Adapter between the order work list's click callback and its fragment: each clicked
 * OrderWorkModel goes straight to openWorkbenchItem, and the private constructor makes create the
 * only way to get an instance.
 */
package com.eldaren.prints.engineer.ui.workbench;

import com.eldaren.prints.engineer.orders.OrderWorkClickCallback;
import com.eldaren.prints.engineer.models.create_order.OrderWorkModel;

final class OrderWorkSelectListener implements OrderWorkClickCallback {
    private final OrderWorkListFragment fragment;

    private OrderWorkSelectListener(OrderWorkListFragment fragment) {
        this.fragment = fragment;
    }

    public static OrderWorkClickCallback create(OrderWorkListFragment fragment) {
        return new OrderWorkSelectListener(fragment);
    }

    @Override
    public void onOrderWorkClick(OrderWorkModel model) {
        fragment.openWorkbenchItem(model);
    }
}
