package com.eldaren.prints.engineer.ui.company_home;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

/**
 * Posted to searchEdit, run executes on the UI thread. It shows the keyboard for searchEdit.
 */
class CommunitySearchShowKeyboardTask extends TimerTask {
    final CommunitySearchActivity activity;

    CommunitySearchShowKeyboardTask(CommunitySearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ((InputMethodManager) this.activity.searchEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(this.activity.searchEdit, 0);
    }
}
