package com.eldaren.prints.engineer.ui.create_work;

import android.view.View;

/**
 * Passes the dialog, model, view and position it receives to the activity's onPhoneSelected
 * unchanged.
 */
final class CustomerContactItemClickListener implements com.a.a.w {
    private final CustomerContactInfoActivity activity;

    private CustomerContactItemClickListener(CustomerContactInfoActivity activity) {
        this.activity = activity;
    }

    public static com.a.a.w create(CustomerContactInfoActivity activity) {
        return new CustomerContactItemClickListener(activity);
    }

    @Override
    public void a(com.a.a.a dialog, Object model, View view, int position) {
        activity.onPhoneSelected(dialog, model, view, position);
    }
}
