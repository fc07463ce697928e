package com.eldaren.prints.engineer.ui;

import com.jude.swipbackhelper.h;

/**
 * All three callbacks are empty, so swipe events from the helper have no effect.
 */
class BaseActivitySwipeListener implements h {

    final BaseActivity activity;

    BaseActivitySwipeListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(float f, int i) {

    }

    @Override
    public void a() {

    }

    @Override
    public void b() {

    }
}
