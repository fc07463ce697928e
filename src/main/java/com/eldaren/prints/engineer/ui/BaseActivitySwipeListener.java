/*
 * Swipe-back listener for a BaseActivity whose three callbacks are all empty, so scrolling, edge
 * touches and swipe-to-close add no activity-side work.
 */
package com.eldaren.prints.engineer.ui;

import com.jude.swipbackhelper.SwipeListener;

class BaseActivitySwipeListener implements SwipeListener {

    final BaseActivity activity;

    BaseActivitySwipeListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScroll(float f, int i) {

    }

    @Override
    public void onEdgeTouch() {

    }

    @Override
    public void onScrollToClose() {

    }
}
