/*
 * Passes the text of each onLetterChanged event straight to CustomerActivity.scrollToSection,
 * leaving the activity to decide which section, if any, matches that text.
 */
package com.eldaren.prints.engineer.ui.create_work;

import com.eldaren.prints.engineer.ui.view.ContactSelectCallback;

final class CustomerTextCallback implements ContactSelectCallback {
    private final CustomerActivity activity;

    private CustomerTextCallback(CustomerActivity activity) {
        this.activity = activity;
    }

    public static ContactSelectCallback create(CustomerActivity activity) {
        return new CustomerTextCallback(activity);
    }

    @Override
    public void onLetterChanged(String text) {
        activity.scrollToSection(text);
    }
}
