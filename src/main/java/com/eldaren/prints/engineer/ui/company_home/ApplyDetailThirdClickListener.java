/*
 * Click listener bound to one CommunityApplyDetailActivity through create; every click hands the
 * clicked view to that activity's onAgree, so the agreement logic stays in the activity.
 */
package com.eldaren.prints.engineer.ui.company_home;

import android.view.View;

final class ApplyDetailThirdClickListener implements View.OnClickListener {
    private final CommunityApplyDetailActivity activity;

    private ApplyDetailThirdClickListener(CommunityApplyDetailActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(CommunityApplyDetailActivity activity) {
        return new ApplyDetailThirdClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        activity.onAgree(view);
    }
}
