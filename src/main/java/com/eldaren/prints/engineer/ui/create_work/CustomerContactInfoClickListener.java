/*
 * Forwards every click on its view, with that view, to CustomerContactInfoActivity.deleteContact;
 * instances come only from create, because the constructor is private.
 */
package com.eldaren.prints.engineer.ui.create_work;

import android.view.View;

final class CustomerContactInfoClickListener implements View.OnClickListener {
    private final CustomerContactInfoActivity activity;

    private CustomerContactInfoClickListener(CustomerContactInfoActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(CustomerContactInfoActivity activity) {
        return new CustomerContactInfoClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        activity.deleteContact(view);
    }
}
