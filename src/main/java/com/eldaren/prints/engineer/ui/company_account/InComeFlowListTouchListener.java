/*
 * A single stateless instance, reached through getInstance, that returns
 * InComeFlowListActivity.ignoreTouch's result for each touch, so that method alone decides whether
 * the event is consumed.
 */
package com.eldaren.prints.engineer.ui.company_account;

import android.view.MotionEvent;
import android.view.View;

final class InComeFlowListTouchListener implements View.OnTouchListener {

    private static final InComeFlowListTouchListener instance = new InComeFlowListTouchListener();

    private InComeFlowListTouchListener() {
    }

    public static View.OnTouchListener getInstance() {
        return instance;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return InComeFlowListActivity.ignoreTouch(v, event);
    }
}
