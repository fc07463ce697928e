/*
 * Click listener that passes the clicked view to OrderCreateActivity.onCommitConfirmed. Because
 * the constructor is private, instances come only from create.
 */
package com.eldaren.prints.engineer.ui.create_order;

import android.view.View;

final class OrderCreateClickListener implements View.OnClickListener {
    private final OrderCreateActivity activity;

    private OrderCreateClickListener(OrderCreateActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(OrderCreateActivity activity) {
        return new OrderCreateClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        activity.onCommitConfirmed(view);
    }
}
