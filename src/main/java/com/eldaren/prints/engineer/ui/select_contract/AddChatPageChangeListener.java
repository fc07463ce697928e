package com.eldaren.prints.engineer.ui.select_contract;

import android.support.v4.view.ee;

/**
 * Only a(int) acts, passing its index to setTitleByType; the other callbacks do nothing.
 */
class AddChatPageChangeListener implements ee {
    final AddChatContractActivity activity;

    AddChatPageChangeListener(AddChatContractActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(int i, float v, int i1) {
    }

    @Override
    public void a(int i) {
        activity.setTitleByType(i);
    }

    @Override
    public void b(int i) {
    }
}
