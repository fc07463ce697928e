/*
 * Routes a view click, with the clicked view, to GroupDetailActivity.onBackClicked on the activity
 * given to create.
 */
package com.eldaren.prints.engineer.ui.personservice;

import android.view.View;

final class GroupDetailTitleClickListener implements View.OnClickListener {
    private final GroupDetailActivity activity;

    private GroupDetailTitleClickListener(GroupDetailActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(GroupDetailActivity activity) {
        return new GroupDetailTitleClickListener(activity);
    }

    @Override
    public void onClick(View v) {
        activity.onBackClicked(v);
    }
}
