/*
 * Stateless touch listener kept as one shared static instance; onTouch returns
 * GoodsListActivity.isTouchIgnored, and that result decides whether the event is consumed before
 * the view's own handling.
 */
package com.eldaren.prints.engineer.ui.mall;

import android.view.MotionEvent;
import android.view.View;

final class GoodsListTouchListener implements View.OnTouchListener {

    private static final GoodsListTouchListener INSTANCE = new GoodsListTouchListener();

    private GoodsListTouchListener() {

    }

    public static View.OnTouchListener getInstance() {

        return INSTANCE;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {

        return GoodsListActivity.isTouchIgnored(view, event);
    }
}
