/*
 * Lists work types, one row per type with its name and an arrow icon. setWorkTypes replaces the
 * list and asks the widget to redraw. getView inflates a row only when none is recycled, caching
 * its title and arrow views in a WorkTypeHolder stored as the tag.
 */
package com.eldaren.prints.engineer.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.models.create_work.WorkTypeModel;

import java.util.List;

public class WorkTypeAdapter extends BaseAdapter {
    private Context context;
    private List<WorkTypeModel> workTypes;

    public WorkTypeAdapter(Context context) {
        this.context = context;
    }

    /**
     * Null is accepted: getCount then returns 0 and getItem returns null.
     */
    public void setWorkTypes(List<WorkTypeModel> workTypes) {
        this.workTypes = workTypes;

        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return workTypes != null ? workTypes.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return workTypes != null ? workTypes.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The position is the id, so ids are tied to list order.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        WorkTypeHolder holder = null;
        if (convertView == null) {
            holder = new WorkTypeHolder(this);
            convertView = View.inflate(context, R.layout.view_work_type_item, null);

            holder.title = (TextView) convertView.findViewById(R.id.title_tv);
            holder.arrow = (ImageView) convertView.findViewById(R.id.img_jiantou);
            convertView.setTag(holder);
        } else {
            holder = (WorkTypeHolder) convertView.getTag();
        }
        WorkTypeModel gwm = workTypes.get(position);
        holder.title.setText(gwm.getTask_type_name());
        // Set on every bind, so the arrow is visible on recycled rows too.
        holder.arrow.setVisibility(View.VISIBLE);
        return convertView;
    }
}
