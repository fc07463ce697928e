package com.eldaren.prints.engineer.ui.personservice;

import com.eldaren.prints.engineer.ui.view.ContactSelectCallback;

/**
 * Scrolls AllPersonForGroupActivity's list to the section string the contact index reports. Built
 * only through create().
 */
final class AllPersonForGroupTextListener
        implements ContactSelectCallback {

    private final AllPersonForGroupActivity activity;

    private AllPersonForGroupTextListener(AllPersonForGroupActivity paramAllPersonForGroupActivity) {
        this.activity = paramAllPersonForGroupActivity;
    }

    public static ContactSelectCallback create(AllPersonForGroupActivity paramAllPersonForGroupActivity) {
        return new AllPersonForGroupTextListener(paramAllPersonForGroupActivity);
    }

    @Override
    public void onLetterChanged(String paramString) {
        this.activity.scrollToSection(paramString);
    }
}
