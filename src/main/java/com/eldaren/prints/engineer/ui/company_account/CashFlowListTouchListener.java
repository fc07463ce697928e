package com.eldaren.prints.engineer.ui.company_account;

import android.view.MotionEvent;
import android.view.View;

/**
 * One shared, stateless instance. Whether the touch is consumed is left to
 * InComeFlowListActivity.ignoreTouch, which the cash flow list shares.
 */
final class CashFlowListTouchListener implements View.OnTouchListener {

    private static final CashFlowListTouchListener instance = new CashFlowListTouchListener();

    private CashFlowListTouchListener() {
    }

    public static View.OnTouchListener getInstance() {
        return instance;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return InComeFlowListActivity.ignoreTouch(v, event);
    }
}
