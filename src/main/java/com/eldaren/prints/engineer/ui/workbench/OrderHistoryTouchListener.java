/*
 * Shared stateless touch listener: a single static instance forwards every touch to
 * OrderHistoryActivity.handleTouch, and that method's boolean result decides whether the event is
 * consumed.
 */
package com.eldaren.prints.engineer.ui.workbench;

import android.view.MotionEvent;
import android.view.View;

final class OrderHistoryTouchListener implements View.OnTouchListener {
    private static final OrderHistoryTouchListener instance = new OrderHistoryTouchListener();

    private OrderHistoryTouchListener() {
    }

    public static View.OnTouchListener getInstance() {
        return instance;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return OrderHistoryActivity.handleTouch(view, event);
    }
}
