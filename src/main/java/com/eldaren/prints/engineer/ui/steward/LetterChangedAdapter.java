/*
 * Forwards letter changes from the side bar to CustomerListActivity, which scrolls its list to the
 * section for that letter.
 */
package com.eldaren.prints.engineer.ui.steward;

import com.eldaren.prints.engineer.ui.view.ContactSelectCallback;

final class LetterChangedAdapter implements ContactSelectCallback {

    private final CustomerListActivity activity;

    private LetterChangedAdapter(CustomerListActivity customerListActivity) {
        activity = customerListActivity;
    }

    /**
     * The factory hides the constructor, so callers only ever see the ContactSelectCallback
     * interface.
     */
    public static ContactSelectCallback create(CustomerListActivity customerListActivity) {
        return new LetterChangedAdapter(customerListActivity);
    }

    @Override
    public void onLetterChanged(String str) {
        activity.scrollToSection(str);
    }
}
