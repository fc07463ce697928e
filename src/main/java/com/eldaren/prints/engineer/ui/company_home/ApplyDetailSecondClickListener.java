/*
 * Click listener bound to one CommunityApplyDetailActivity through create; every click hands the
 * clicked view to that activity's onRefuse, so the refusal logic stays in the activity.
 */
package com.eldaren.prints.engineer.ui.company_home;

import android.view.View;

final class ApplyDetailSecondClickListener implements View.OnClickListener {
    private final CommunityApplyDetailActivity activity;

    private ApplyDetailSecondClickListener(CommunityApplyDetailActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(CommunityApplyDetailActivity activity) {
        return new ApplyDetailSecondClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        activity.onRefuse(view);
    }
}
