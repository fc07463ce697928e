/*
 * Click listener that passes the clicked view to OrderSettlementActivity.onPayButtonClick. Because
 * the constructor is private, instances come only from create.
 */
package com.eldaren.prints.engineer.ui.create_order;

import android.view.View;

final class OrderSettlementClickListener implements View.OnClickListener {
    private final OrderSettlementActivity activity;

    private OrderSettlementClickListener(OrderSettlementActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(OrderSettlementActivity activity) {
        return new OrderSettlementClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        activity.onPayButtonClick(view);
    }
}
