/*
 * Routes a view click, with the clicked view, to GroupDetailActivity.onSubmitAddMembers on the
 * activity given to create.
 */
package com.eldaren.prints.engineer.ui.personservice;

import android.view.View;

final class GroupDetailFirstClickListener implements View.OnClickListener {
    private final GroupDetailActivity activity;

    private GroupDetailFirstClickListener(GroupDetailActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(GroupDetailActivity activity) {
        return new GroupDetailFirstClickListener(activity);
    }

    @Override
    public void onClick(View v) {
        activity.onSubmitAddMembers(v);
    }
}
