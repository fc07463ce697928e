/*
 * Forwards every click on its view, with that view, to CustomerContactListActivity.openAddContact;
 * the activity given to create is held for the listener's lifetime.
 */
package com.eldaren.prints.engineer.ui.create_work;

import android.view.View;

final class CustomerContactListClickListener implements View.OnClickListener {
    private final CustomerContactListActivity activity;

    private CustomerContactListClickListener(CustomerContactListActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(CustomerContactListActivity activity) {
        return new CustomerContactListClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        activity.openAddContact(view);
    }
}
