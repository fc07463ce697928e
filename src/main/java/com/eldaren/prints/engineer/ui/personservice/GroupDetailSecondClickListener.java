/*
 * Routes a view click, with the clicked view, to GroupDetailActivity.onOpenMemberPicker on the
 * activity given to create.
 */
package com.eldaren.prints.engineer.ui.personservice;

import android.view.View;

final class GroupDetailSecondClickListener implements View.OnClickListener {
    private final GroupDetailActivity activity;

    private GroupDetailSecondClickListener(GroupDetailActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(GroupDetailActivity activity) {
        return new GroupDetailSecondClickListener(activity);
    }

    @Override
    public void onClick(View v) {
        activity.onOpenMemberPicker(v);
    }
}
