/*
 * Routes a view click to DevelopCustomerActivity.onBackClick; the private constructor leaves
 * create as the only way to build it.
 */
package com.eldaren.prints.engineer.ui.personservice;

import android.view.View;

final class DevelopCustomerClickListener implements View.OnClickListener {
    private final DevelopCustomerActivity activity;

    private DevelopCustomerClickListener(DevelopCustomerActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(DevelopCustomerActivity activity) {
        return new DevelopCustomerClickListener(activity);
    }

    @Override
    public void onClick(View v) {
        activity.onBackClick(v);
    }
}
