/*
 * Single shared touch listener for the unsubmitted report list. It defers to
 * UnsubmittedReportFragment.ignoreTouch, which returns false, so touches are never consumed and
 * the list scrolls and clicks as usual.
 */
package com.eldaren.prints.engineer.ui.fragments;

import android.view.MotionEvent;
import android.view.View;

final class UnsubmittedTouchListener implements View.OnTouchListener {
    private static final UnsubmittedTouchListener instance = new UnsubmittedTouchListener();

    private UnsubmittedTouchListener() {
    }

    public static View.OnTouchListener getInstance() {
        return instance;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return UnsubmittedReportFragment.ignoreTouch(v, event);
    }
}
