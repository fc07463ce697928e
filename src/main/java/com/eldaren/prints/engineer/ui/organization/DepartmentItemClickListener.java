/*
 * Forwards each department-list item click, with all its arguments, to
 * OrganizationActivity.onDepartmentItemClick; instances are built only through create, which
 * returns the plain listener interface.
 */
package com.eldaren.prints.engineer.ui.organization;

import android.view.View;
import android.widget.AdapterView;

final class DepartmentItemClickListener implements AdapterView.OnItemClickListener {
    private final OrganizationActivity activity;

    private DepartmentItemClickListener(OrganizationActivity activity) {
        this.activity = activity;
    }

    public static AdapterView.OnItemClickListener create(OrganizationActivity activity) {
        return new DepartmentItemClickListener(activity);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.onDepartmentItemClick(parent, view, position, id);
    }
}
