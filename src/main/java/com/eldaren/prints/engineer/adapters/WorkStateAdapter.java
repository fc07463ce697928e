/*
 * Lists work states as plain rows, each showing a WorkStateModel's status description. The list is
 * empty until setStates supplies states and refreshes the view. Rows are inflated once and then
 * recycled through WorkTypeViewHolder.
 */
package com.eldaren.prints.engineer.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.models.create_work.WorkStateModel;

import java.util.List;

public class WorkStateAdapter extends BaseAdapter {
    private Context context;

    /**
     * Null until setStates is called; getCount then reports 0 and getItem returns null.
     */
    private List<WorkStateModel> states;

    public WorkStateAdapter(Context context) {
        this.context = context;
    }

    public void setStates(List<WorkStateModel> states) {
        this.states = states;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return states != null ? states.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return states != null ? states.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        WorkTypeViewHolder holder;
        if (convertView == null) {
            holder = new WorkTypeViewHolder(this);
            convertView = View.inflate(context, R.layout.view_work_type_item, null);
            holder.titleView = (TextView) convertView.findViewById(R.id.title_tv);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.machine_info_arrow_iv);
            convertView.setTag(holder);
        } else {
            holder = (WorkTypeViewHolder) convertView.getTag();
        }

        // Reads states without a null check; the list only asks for positions below getCount,
        // which is 0 while states is null.
        WorkStateModel state = states.get(position);
        holder.titleView.setText(state.getStatus_desc());

        return convertView;
    }
}
