/*
 * Forwards clicks to the back handler of a CommunityApplyDetailActivity: create wraps the
 * activity, and each onClick passes the clicked view to its onBack.
 */
package com.eldaren.prints.engineer.ui.company_home;

import android.view.View;

final class ApplyBackListener implements View.OnClickListener {
    private final CommunityApplyDetailActivity activity;

    private ApplyBackListener(CommunityApplyDetailActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(CommunityApplyDetailActivity activity) {
        return new ApplyBackListener(activity);
    }

    @Override
    public void onClick(View view) {
        activity.onBack(view);
    }
}
