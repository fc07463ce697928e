/*
 * Stateless touch listener kept as one shared static instance; onTouch returns
 * NiceNoteFragment.shouldInterceptTouch, which returns false, so the touch is never consumed and
 * the view handles it as usual.
 */
package com.eldaren.prints.engineer.ui.mall;

import android.view.MotionEvent;
import android.view.View;

final class GoodsListTouchIgnoreListener implements View.OnTouchListener {

    private static final GoodsListTouchIgnoreListener INSTANCE = new GoodsListTouchIgnoreListener();

    private GoodsListTouchIgnoreListener() {

    }

    public static View.OnTouchListener getInstance() {

        return INSTANCE;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {

        return NiceNoteFragment.shouldInterceptTouch(view, event);
    }
}
