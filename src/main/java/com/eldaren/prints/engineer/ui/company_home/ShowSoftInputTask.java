package com.eldaren.prints.engineer.ui.company_home;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

class ShowSoftInputTask extends TimerTask {

    final SearchAllCustomerActivity activity;

    ShowSoftInputTask(SearchAllCustomerActivity activity) {
        this.activity = activity;
    }

    /**
     * Posted to searchEdit, this runs on the UI thread, and searchEdit must already be bound by
     * then.
     */
    @Override
    public void run() {
        ((InputMethodManager) activity.searchEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                .showSoftInput(activity.searchEdit, 0);
    }
}
