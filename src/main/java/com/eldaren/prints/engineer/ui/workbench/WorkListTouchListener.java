package com.eldaren.prints.engineer.ui.workbench;

import android.view.MotionEvent;
import android.view.View;

/**
 * Shared stateless listener. WorkListActivity.onListTouch returns false, so the list still
 * receives every touch.
 */
final class WorkListTouchListener implements View.OnTouchListener {
    private static final WorkListTouchListener instance = new WorkListTouchListener();

    private WorkListTouchListener() {
    }

    public static View.OnTouchListener getInstance() {
        return instance;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return WorkListActivity.onListTouch(view, event);
    }
}
