package com.eldaren.prints.engineer.ui.company_home;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

/**
 * As a TimerTask, run executes on the timer's own thread, not the UI thread. It shows the keyboard
 * for searchEdit.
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
