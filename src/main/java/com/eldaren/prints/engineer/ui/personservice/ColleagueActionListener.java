/*
 * Adapts a DialogPlus item click to AddColleaguesActivity.onPhoneSelected, passing the dialog,
 * item, view and position unchanged.
 */
package com.eldaren.prints.engineer.ui.personservice;

import android.view.View;

final class ColleagueActionListener implements com.orhanobut.dialogplus.OnItemClickListener {

    private final AddColleaguesActivity activity;

    private ColleagueActionListener(AddColleaguesActivity activity) {
        this.activity = activity;
    }

    /**
     * Static factory, because the constructor is private; returns a new listener typed as the
     * DialogPlus interface.
     */
    public static com.orhanobut.dialogplus.OnItemClickListener create(AddColleaguesActivity activity) {
        return new ColleagueActionListener(activity);
    }

    @Override
    public void onItemClick(com.orhanobut.dialogplus.DialogPlus dialog, Object item, View view, int position) {
        this.activity.onPhoneSelected(dialog, item, view, position);
    }
}
