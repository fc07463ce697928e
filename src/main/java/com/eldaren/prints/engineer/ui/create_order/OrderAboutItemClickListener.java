/*
 * Click listener bound to one image slot. It passes the captured position and the clicked view to
 * OrderAboutActivity.removeImage.
 */
package com.eldaren.prints.engineer.ui.create_order;

import android.view.View;

final class OrderAboutItemClickListener implements View.OnClickListener {
    private final OrderAboutActivity activity;
    /**
     * This value is fixed at creation, so a listener kept after the list changes still reports its
     * old position.
     */
    private final int position;

    private OrderAboutItemClickListener(OrderAboutActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    public static View.OnClickListener create(OrderAboutActivity activity, int position) {
        return new OrderAboutItemClickListener(activity, position);
    }

    @Override
    public void onClick(View view) {
        activity.removeImage(position, view);
    }
}
