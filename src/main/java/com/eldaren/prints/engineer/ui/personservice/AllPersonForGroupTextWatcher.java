/*
 * The member list is filtered as soon as the text changes; the before and after hooks do nothing.
 */
package com.eldaren.prints.engineer.ui.personservice;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Filters AllPersonForGroupActivity's member list by the typed text on every change.
 */
class AllPersonForGroupTextWatcher implements TextWatcher {

    final AllPersonForGroupActivity activity;

    AllPersonForGroupTextWatcher(AllPersonForGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // toString takes a fixed String snapshot of the current text; a cleared field passes "".
        this.activity.filterMembers(s.toString());
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
