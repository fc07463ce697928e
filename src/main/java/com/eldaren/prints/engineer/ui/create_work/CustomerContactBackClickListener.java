/*
 * Click listener that hands every click, with its view, to
 * CustomerContactListActivity.onBackClick. The constructor is private, so instances come from the
 * static create factory.
 */
package com.eldaren.prints.engineer.ui.create_work;

import android.view.View;

final class CustomerContactBackClickListener implements View.OnClickListener {
    private final CustomerContactListActivity activity;

    private CustomerContactBackClickListener(CustomerContactListActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(CustomerContactListActivity activity) {
        return new CustomerContactBackClickListener(activity);
    }

    @Override
    public void onClick(View v) {
        activity.onBackClick(v);
    }
}
