/*
 * Forwards each letter change from a contact index control to AssignedPersonActivity, which
 * scrolls to the matching section. The static create factory is the only way to build one.
 */
package com.eldaren.prints.engineer.ui.create_work;

import com.eldaren.prints.engineer.ui.view.ContactSelectCallback;

final class AssignedPersonInputListener implements ContactSelectCallback {
    private final AssignedPersonActivity activity;

    private AssignedPersonInputListener(AssignedPersonActivity activity) {
        this.activity = activity;
    }

    public static ContactSelectCallback create(AssignedPersonActivity activity) {
        return new AssignedPersonInputListener(activity);
    }

    @Override
    public void onLetterChanged(String key) {
        activity.scrollToSection(key);
    }
}
