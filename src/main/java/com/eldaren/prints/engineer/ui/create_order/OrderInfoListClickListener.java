/*
 * Calls OrderInfoActivity.onImageClick with the list and position captured at creation and the
 * clicked view. The field holds a reference to the caller's list, not a copy, so changes made to
 * that list before the click are what the activity receives.
 */
package com.eldaren.prints.engineer.ui.create_order;

import android.view.View;

import java.util.List;

final class OrderInfoListClickListener implements View.OnClickListener {
    private final OrderInfoActivity activity;
    private final int position;
    private final List items;

    private OrderInfoListClickListener(OrderInfoActivity activity, List items, int position) {
        this.activity = activity;
        this.items = items;
        this.position = position;
    }

    public static View.OnClickListener create(OrderInfoActivity activity, List items, int position) {
        return new OrderInfoListClickListener(activity, items, position);
    }

    @Override
    public void onClick(View v) {
        activity.onImageClick(items, position, v);
    }
}
