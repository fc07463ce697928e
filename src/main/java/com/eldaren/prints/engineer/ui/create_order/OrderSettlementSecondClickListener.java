/*
 * Click listener that passes the clicked view to OrderSettlementActivity.onBackClick. The private
 * constructor leaves create as the only way to build one.
 */
package com.eldaren.prints.engineer.ui.create_order;

import android.view.View;

final class OrderSettlementSecondClickListener implements View.OnClickListener {
    private final OrderSettlementActivity activity;

    private OrderSettlementSecondClickListener(OrderSettlementActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(OrderSettlementActivity activity) {
        return new OrderSettlementSecondClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        activity.onBackClick(view);
    }
}
