/*
 * Bridges the letter index callback to the activity. Each time the selected letter changes, its
 * text is passed to ChoosePersonActivity.scrollToLetter.
 */
package com.eldaren.prints.engineer.ui.create_order;

import com.eldaren.prints.engineer.ui.view.ContactSelectCallback;

final class ChoosePersonSearchListener implements ContactSelectCallback {
    private final ChoosePersonActivity activity;

    private ChoosePersonSearchListener(ChoosePersonActivity activity) {
        this.activity = activity;
    }

    public static ContactSelectCallback create(ChoosePersonActivity activity) {
        return new ChoosePersonSearchListener(activity);
    }

    @Override
    public void onLetterChanged(String text) {
        activity.scrollToLetter(text);
    }
}
