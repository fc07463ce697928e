/*
 * Forwards each member-list item click, with all its arguments, to
 * OrganizationActivity.onMemberItemClick; instances are built only through create, which returns
 * the plain listener interface.
 */
package com.eldaren.prints.engineer.ui.organization;

import android.view.View;
import android.widget.AdapterView;

final class MemberItemClickListener implements AdapterView.OnItemClickListener {
    private final OrganizationActivity activity;

    private MemberItemClickListener(OrganizationActivity activity) {
        this.activity = activity;
    }

    public static AdapterView.OnItemClickListener create(OrganizationActivity activity) {
        return new MemberItemClickListener(activity);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.onMemberItemClick(parent, view, position, id);
    }
}
