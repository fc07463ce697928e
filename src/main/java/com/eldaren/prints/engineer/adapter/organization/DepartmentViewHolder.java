/*
 * Holds the icon, name, member count and divider views of one department row. They are found by id
 * once in the constructor, so DepartmentAdapter can rebind a recycled row without repeating
 * findViewById.
 */
package com.eldaren.prints.engineer.adapter.organization;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldaren.prints.engineer.R;

class DepartmentViewHolder {
    ImageView icon;
    TextView name;
    TextView memberNum;
    View divider;
    final DepartmentAdapter adapter;

    public DepartmentViewHolder(DepartmentAdapter adapter, View view) {
        this.adapter = adapter;
        this.icon = (ImageView) view.findViewById(R.id.department_icon_iv);
        this.name = (TextView) view.findViewById(R.id.department_name_tv);
        this.memberNum = (TextView) view.findViewById(R.id.department_member_num_tv);
        this.divider = view.findViewById(R.id.div_iv);
    }
}
