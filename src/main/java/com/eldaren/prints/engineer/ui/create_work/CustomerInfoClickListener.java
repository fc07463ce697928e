/*
 * Click listener that passes every click, with its view, to
 * CustomerInfoActivity.onCompanyInfoClick. Instances are built through the static create factory
 * because the constructor is private.
 */
package com.eldaren.prints.engineer.ui.create_work;

import android.view.View;

final class CustomerInfoClickListener implements View.OnClickListener {
    private final CustomerInfoActivity activity;

    private CustomerInfoClickListener(CustomerInfoActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(CustomerInfoActivity activity) {
        return new CustomerInfoClickListener(activity);
    }

    @Override
    public void onClick(View v) {
        activity.onCompanyInfoClick(v);
    }
}
