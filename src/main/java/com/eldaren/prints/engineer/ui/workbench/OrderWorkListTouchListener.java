/*
 * Shared stateless touch listener: a single static instance forwards every touch to
 * OrderWorkListFragment.consumeTouch, and that method's boolean result decides whether the event
 * is consumed.
 */
package com.eldaren.prints.engineer.ui.workbench;

import android.view.MotionEvent;
import android.view.View;

final class OrderWorkListTouchListener implements View.OnTouchListener {
    private static final OrderWorkListTouchListener instance = new OrderWorkListTouchListener();

    private OrderWorkListTouchListener() {
    }

    public static View.OnTouchListener getInstance() {
        return instance;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return OrderWorkListFragment.consumeTouch(view, event);
    }
}
