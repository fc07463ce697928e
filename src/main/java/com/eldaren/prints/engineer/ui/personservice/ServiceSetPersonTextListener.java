package com.eldaren.prints.engineer.ui.personservice;

import com.eldaren.prints.engineer.ui.view.ContactSelectCallback;

/**
 * When the contact index reports a selected section string, ServiceSetPersonActivity scrolls its
 * list to it. Built only through create().
 */
final class ServiceSetPersonTextListener
        implements ContactSelectCallback {

    private final ServiceSetPersonActivity activity;

    private ServiceSetPersonTextListener(ServiceSetPersonActivity paramServiceSetPersonActivity) {
        this.activity = paramServiceSetPersonActivity;
    }

    public static ContactSelectCallback create(ServiceSetPersonActivity paramServiceSetPersonActivity) {
        return new ServiceSetPersonTextListener(paramServiceSetPersonActivity);
    }

    @Override
    public void onLetterChanged(String paramString) {
        this.activity.scrollToSection(paramString);
    }
}
