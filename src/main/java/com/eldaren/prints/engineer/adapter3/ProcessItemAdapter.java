/*
 * Nested list adapter that shows one process step's entries, each with a title and a date-and-time
 * line, separated by divider lines. OrderProcessAdapter creates one for each step row.
 */
package com.eldaren.prints.engineer.adapter3;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.models.create_order.OrderInfoProcess;

import java.util.List;

public class ProcessItemAdapter extends BaseAdapter {

    private Context context;
    private List<OrderInfoProcess.ListBean> items;
    private String processName;

    public ProcessItemAdapter(Context context, List<OrderInfoProcess.ListBean> items, String processName) {
        this.context = context;
        this.items = items;
        this.processName = processName;
    }


    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A new row is inflated on every call and convertView is not reused.
        convertView = View.inflate(context, R.layout.view_order_process_item_item, null);
        TextView bodyTv = (TextView) convertView.findViewById(R.id.body);
        TextView timeTv = (TextView) convertView.findViewById(R.id.time);
        LinearLayout ivsVg = (LinearLayout) convertView.findViewById(R.id.iv_vg);
        View line = convertView.findViewById(R.id.line);


        OrderInfoProcess.ListBean bean = items.get(position);
        // Date and time are joined with a single space into one line.
        timeTv.setText(bean.getDate() + " " + bean.getTime());
        bodyTv.setText(bean.getTitle());

        // The divider is hidden only under the last entry: with three entries, rows 0 and 1 show
        // the line and row 2 hides it.
        if (position == items.size() - 1) {
            line.setVisibility(View.GONE);
        } else {
            line.setVisibility(View.VISIBLE);
        }


        return convertView;
    }
}
