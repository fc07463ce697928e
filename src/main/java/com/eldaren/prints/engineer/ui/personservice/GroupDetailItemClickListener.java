/*
 * Passes an AdapterView item click, with its parent, row view, position and id unchanged, to
 * GroupDetailActivity.onMemberItemClick on the activity given to create.
 */
package com.eldaren.prints.engineer.ui.personservice;

import android.view.View;
import android.widget.AdapterView;

final class GroupDetailItemClickListener implements AdapterView.OnItemClickListener {
    private final GroupDetailActivity activity;

    private GroupDetailItemClickListener(GroupDetailActivity activity) {
        this.activity = activity;
    }

    public static AdapterView.OnItemClickListener create(GroupDetailActivity activity) {
        return new GroupDetailItemClickListener(activity);
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int i, long j) {
        activity.onMemberItemClick(adapterView, view, i, j);
    }
}
