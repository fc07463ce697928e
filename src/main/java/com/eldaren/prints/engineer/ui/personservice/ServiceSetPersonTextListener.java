/*
 * Adapts the ContactSelectCallback letter event to ServiceSetPersonActivity.scrollToSection,
 * passing the letter unchanged.
 */
package com.eldaren.prints.engineer.ui.personservice;

import com.eldaren.prints.engineer.ui.view.ContactSelectCallback;

final class ServiceSetPersonTextListener
        implements ContactSelectCallback {

    private final ServiceSetPersonActivity activity;

    private ServiceSetPersonTextListener(ServiceSetPersonActivity activity) {
        this.activity = activity;
    }

    /**
     * Static factory, because the constructor is private; each call returns a new instance.
     */
    public static ContactSelectCallback create(ServiceSetPersonActivity activity) {
        return new ServiceSetPersonTextListener(activity);
    }

    @Override
    public void onLetterChanged(String letter) {
        this.activity.scrollToSection(letter);
    }
}
