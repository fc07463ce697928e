/*
 * Single shared touch listener for the working-serve list. It defers to
 * WorkingServeFragment.ignoreTouch, which returns false, so touches are never consumed and the
 * list behaves normally.
 */
package com.eldaren.prints.engineer.ui.fragments;

import android.view.MotionEvent;
import android.view.View;

final class WorkingTouchListener implements View.OnTouchListener {
    private static final WorkingTouchListener instance = new WorkingTouchListener();

    private WorkingTouchListener() {
    }

    public static View.OnTouchListener getInstance() {
        return instance;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return WorkingServeFragment.ignoreTouch(v, event);
    }
}
