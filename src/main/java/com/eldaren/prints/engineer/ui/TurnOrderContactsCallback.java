/*
 * Bridges letter-index selection in the contact list to TurnOrderContactsActivity by forwarding
 * each letter change as-is to scrollToSection.
 */
package com.eldaren.prints.engineer.ui;

import com.eldaren.prints.engineer.ui.view.ContactSelectCallback;

final class TurnOrderContactsCallback implements ContactSelectCallback {

    private final TurnOrderContactsActivity activity;

    private TurnOrderContactsCallback(TurnOrderContactsActivity activity) {
        this.activity = activity;
    }

    public static ContactSelectCallback create(TurnOrderContactsActivity activity) {
        return new TurnOrderContactsCallback(activity);
    }

    @Override
    public void onLetterChanged(String s) {
        // The letter is passed without any check, so handling of unknown letters is left to
        // scrollToSection.
        activity.scrollToSection(s);
    }
}
