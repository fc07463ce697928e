package com.eldaren.prints.engineer.ui.personservice;

import android.view.View;

/**
 * Forwards each callback to AddColleaguesActivity.onPhoneSelected with all four arguments
 * unchanged.
 */
final class ColleagueActionListener implements com.orhanobut.dialogplus.OnItemClickListener {

    private final AddColleaguesActivity activity;

    private ColleagueActionListener(AddColleaguesActivity paramAddColleaguesActivity) {
        this.activity = paramAddColleaguesActivity;
    }

    /**
     * The constructor is private, so this factory is the only way in.
     */
    public static com.orhanobut.dialogplus.OnItemClickListener create(AddColleaguesActivity paramAddColleaguesActivity) {
        return new ColleagueActionListener(paramAddColleaguesActivity);
    }

    @Override
    public void onItemClick(com.orhanobut.dialogplus.DialogPlus paramSource, Object paramObject, View paramView, int paramInt) {
        this.activity.onPhoneSelected(paramSource, paramObject, paramView, paramInt);
    }
}
