/*
 * Click listener that hands the clicked view to OrderAboutActivity.onSubmitClick; it calls that
 * submit handler, not a finish method.
 */
package com.eldaren.prints.engineer.ui.create_order;

import android.view.View;

final class OrderAboutBackClickListener implements View.OnClickListener {
    private final OrderAboutActivity activity;

    private OrderAboutBackClickListener(OrderAboutActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(OrderAboutActivity activity) {
        return new OrderAboutBackClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        activity.onSubmitClick(view);
    }
}
