/*
 * Click listener bound to one image slot. It passes the captured position and the clicked view to
 * OrderCreateActivity.removeImage.
 */
package com.eldaren.prints.engineer.ui.create_order;

import android.view.View;

final class OrderCreateItemClickListener implements View.OnClickListener {
    private final OrderCreateActivity activity;
    /**
     * This value is fixed at creation, so a listener kept after the image list changes still
     * reports its old position.
     */
    private final int position;

    private OrderCreateItemClickListener(OrderCreateActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    public static View.OnClickListener create(OrderCreateActivity activity, int position) {
        return new OrderCreateItemClickListener(activity, position);
    }

    @Override
    public void onClick(View view) {
        activity.removeImage(position, view);
    }
}
