/*
 * Shows DepartmentModel entries as rows with an icon, a name and a member count, recycling rows
 * through a DepartmentViewHolder kept in the view tag. setDepartments replaces the list and
 * notifies the view. getView picks one of two bundled icons by department id and hides the divider
 * under the final row.
 */
package com.eldaren.prints.engineer.adapter.organization;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.common.ImageLoader;
import com.eldaren.prints.engineer.models.organization.DepartmentModel;

import java.util.List;

public class DepartmentAdapter extends BaseAdapter {
    private Context context;
    private List<DepartmentModel> departments;

    public DepartmentAdapter(Context context) {
        this.context = context;
    }

    public void setDepartments(List<DepartmentModel> departments) {
        this.departments = departments;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the list is only read after setDepartments has been
        // called.
        return departments != null ? departments.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return departments.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DepartmentViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.view_under_department_item, parent, false);
            holder = new DepartmentViewHolder(this, convertView);
            convertView.setTag(holder);
        } else {
            holder = (DepartmentViewHolder) convertView.getTag();
        }
        DepartmentModel department = departments.get(position);

        // Id 0 gets the unnamed-department icon and any other id the normal one; no URL is passed,
        // so the image comes only from the resource ids given.
        if (department.getDepartment_id() == 0) {
            ImageLoader.getInstance().loadImageWithPlaceholder(null, holder.icon, R.mipmap.icon_unnamed_department, R.mipmap.icon_unnamed_department);
        } else {
            ImageLoader.getInstance().loadImageWithPlaceholder(null, holder.icon, R.mipmap.icon_department, R.mipmap.icon_department);
        }

        holder.name.setText(department.getName());
        // The count goes through String.valueOf because setText with an int would be read as a
        // string resource id.
        holder.memberNum.setText(String.valueOf(department.getNum()));

        // Recycled rows need the divider set both ways, since a row last bound at the end still
        // has it GONE.
        if (position == departments.size() - 1) {
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }

        return convertView;
    }
}
