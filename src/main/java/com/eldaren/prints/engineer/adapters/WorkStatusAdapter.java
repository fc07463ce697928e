/*
 * Lists work statuses and marks with a check icon every entry whose status code equals the
 * selected status. Each row has a top line, a short bottom line and a full bottom line, and
 * getView picks which are visible from the row's position in the list. setSelectedStatus and
 * setStates update the state and trigger a redraw, and rows are recycled through a
 * WorkStatusHolder tag.
 */
package com.eldaren.prints.engineer.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.models.create_work.WorkStateModel;

import java.util.List;

public class WorkStatusAdapter extends BaseAdapter {

    private Context context;
    private List<WorkStateModel> states;
    /**
     * Status code compared with each item's getTask_type_status(). Every matching row shows the
     * choose icon.
     */
    private int selectedStatus;

    public WorkStatusAdapter(Context context, List<WorkStateModel> states, int selectedStatus) {
        this.context = context;
        this.states = states;
        this.selectedStatus = selectedStatus;
    }

    public void setSelectedStatus(int selectedStatus) {
        this.selectedStatus = selectedStatus;

        notifyDataSetChanged();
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
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        WorkStatusHolder holder = null;
        if (convertView == null) {
            holder = new WorkStatusHolder(this);
            convertView = View.inflate(context, R.layout.view_set_work_item, null);

            holder.statusView = (TextView) convertView.findViewById(R.id.status_tv);
            holder.chooseIcon = (ImageView) convertView.findViewById(R.id.choose_iv);
            holder.lineTop = convertView.findViewById(R.id.line_top);
            holder.lineBottomShort = convertView.findViewById(R.id.line_bottom_short);
            holder.lineBottom = convertView.findViewById(R.id.line_bottom);

            convertView.setTag(holder);
        } else {
            holder = (WorkStatusHolder) convertView.getTag();
        }

        WorkStateModel workStateModel = states.get(position);

        // Both branches set visibility, so a recycled row drops a check mark left from another
        // status.
        if (workStateModel.getTask_type_status() == selectedStatus) {
            holder.chooseIcon.setVisibility(View.VISIBLE);
        } else {
            holder.chooseIcon.setVisibility(View.GONE);
        }

        holder.statusView.setText(workStateModel.getStatus_desc());

        // The first row shows the top line, plus the short bottom line when more rows follow, or
        // the full bottom line when it is the only row. With three states, row 0 shows top and
        // short, row 1 shows short, and row 2 shows the full bottom. INVISIBLE keeps the hidden
        // lines' layout space.
        if (position == 0) {
            holder.lineTop.setVisibility(View.VISIBLE);

            if (states.size() > 1) {
                holder.lineBottomShort.setVisibility(View.VISIBLE);
                holder.lineBottom.setVisibility(View.INVISIBLE);
            } else {
                holder.lineBottomShort.setVisibility(View.INVISIBLE);
                holder.lineBottom.setVisibility(View.VISIBLE);
            }
        } else if (position == states.size() - 1) {
            holder.lineTop.setVisibility(View.INVISIBLE);
            holder.lineBottomShort.setVisibility(View.INVISIBLE);
            holder.lineBottom.setVisibility(View.VISIBLE);
        } else {
            holder.lineTop.setVisibility(View.INVISIBLE);
            holder.lineBottomShort.setVisibility(View.VISIBLE);
            holder.lineBottom.setVisibility(View.INVISIBLE);
        }

        return convertView;
    }
}
