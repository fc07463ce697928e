/*
 * Calls OrderInfoActivity.onSettlementClick with the position captured at creation and the clicked
 * view; the position is final, so each clickable item needs its own instance from create.
 */
package com.eldaren.prints.engineer.ui.create_order;

import android.view.View;

final class OrderInfoPositionClickListener implements View.OnClickListener {
    private final OrderInfoActivity activity;
    private final int position;

    private OrderInfoPositionClickListener(OrderInfoActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    public static View.OnClickListener create(OrderInfoActivity activity, int position) {
        return new OrderInfoPositionClickListener(activity, position);
    }

    @Override
    public void onClick(View v) {
        activity.onSettlementClick(position, v);
    }
}
