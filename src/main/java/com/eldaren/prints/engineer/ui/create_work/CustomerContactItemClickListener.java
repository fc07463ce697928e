/*
 * Adapts a DialogPlus item click to CustomerContactInfoActivity.onPhoneSelected, passing the
 * dialog, the clicked item's model, its view and its position unchanged, so the activity decides
 * what the pick means and whether to dismiss.
 */
package com.eldaren.prints.engineer.ui.create_work;

import android.view.View;

final class CustomerContactItemClickListener implements com.orhanobut.dialogplus.OnItemClickListener {
    private final CustomerContactInfoActivity activity;

    private CustomerContactItemClickListener(CustomerContactInfoActivity activity) {
        this.activity = activity;
    }

    public static com.orhanobut.dialogplus.OnItemClickListener create(CustomerContactInfoActivity activity) {
        return new CustomerContactItemClickListener(activity);
    }

    @Override
    public void onItemClick(com.orhanobut.dialogplus.DialogPlus dialog, Object model, View view, int position) {
        activity.onPhoneSelected(dialog, model, view, position);
    }
}
