package com.eldaren.prints.engineer.ui.personservice;

import android.view.View;

/**
 * Forwards each callback to AddColleaguesActivity.onPhoneSelected with all four arguments
 * unchanged.
 */
final class ColleagueActionListener implements com.a.a.w {

    private final AddColleaguesActivity activity;

    private ColleagueActionListener(AddColleaguesActivity paramAddColleaguesActivity) {
        this.activity = paramAddColleaguesActivity;
    }

    /**
     * The constructor is private, so this factory is the only way in.
     */
    public static com.a.a.w create(AddColleaguesActivity paramAddColleaguesActivity) {
        return new ColleagueActionListener(paramAddColleaguesActivity);
    }

    @Override
    public void a(com.a.a.a paramSource, Object paramObject, View paramView, int paramInt) {
        this.activity.onPhoneSelected(paramSource, paramObject, paramView, paramInt);
    }
}
