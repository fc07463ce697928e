/*
 * Click listener that routes each click, with the clicked view, to
 * CustomerContactListActivity.onAddContactClick. The private constructor leaves static create as
 * the only way to get one.
 */
package com.eldaren.prints.engineer.ui.create_work;

import android.view.View;

final class CustomerContactClickListener implements View.OnClickListener {
    private final CustomerContactListActivity activity;

    private CustomerContactClickListener(CustomerContactListActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(CustomerContactListActivity activity) {
        return new CustomerContactClickListener(activity);
    }

    @Override
    public void onClick(View v) {
        activity.onAddContactClick(v);
    }
}
