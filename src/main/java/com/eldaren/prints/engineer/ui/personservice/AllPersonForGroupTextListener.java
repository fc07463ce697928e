/*
 * Adapts the ContactSelectCallback letter event to AllPersonForGroupActivity.scrollToSection,
 * passing the letter unchanged.
 */
package com.eldaren.prints.engineer.ui.personservice;

import com.eldaren.prints.engineer.ui.view.ContactSelectCallback;

final class AllPersonForGroupTextListener
        implements ContactSelectCallback {

    private final AllPersonForGroupActivity activity;

    private AllPersonForGroupTextListener(AllPersonForGroupActivity activity) {
        this.activity = activity;
    }

    /**
     * Static factory, because the constructor is private; each call returns a new instance.
     */
    public static ContactSelectCallback create(AllPersonForGroupActivity activity) {
        return new AllPersonForGroupTextListener(activity);
    }

    @Override
    public void onLetterChanged(String letter) {
        this.activity.scrollToSection(letter);
    }
}
