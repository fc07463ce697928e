/*
 * Binds OrderHistoryModel entries to order history rows that show the service type, description,
 * status update time, company name and order number. Each getView call inflates a new row and
 * fills a new OrderHistoryViewHolder, so convertView is ignored. setItems replaces the list and
 * refreshes, and a null list gives a count of 0.
 */
package com.eldaren.prints.engineer.orders;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.models.create_order.OrderHistoryModel;

import java.util.List;

public class OrderHistoryAdapter extends BaseAdapter {

    private Context context;
    private List<OrderHistoryModel> items;

    public OrderHistoryAdapter(Activity context, List<OrderHistoryModel> items) {
        this.context = context;
        this.items = items;
    }

    public void setItems(List<OrderHistoryModel> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns null rather than reading from the list when no list is set.
        return items != null ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OrderHistoryViewHolder holder;
        // Always inflates a fresh item view; the holder is never stored as a tag
        if (true) {
            holder = new OrderHistoryViewHolder(this);
            convertView = View.inflate(context, R.layout.view_order_history_item, null);
            holder.serviceType = (TextView) convertView.findViewById(R.id.service_type);
            holder.desc = (TextView) convertView.findViewById(R.id.desc);
            holder.orderTime = (TextView) convertView.findViewById(R.id.order_time);
            holder.companyName = (TextView) convertView.findViewById(R.id.cname);
            holder.orderNum = (TextView) convertView.findViewById(R.id.id_tv_order_num);
        } else {
            holder = (OrderHistoryViewHolder) convertView.getTag();
        }

        // A null entry leaves the texts as they were inflated from the layout, since the view is
        // always new.
        OrderHistoryModel item = items.get(position);
        if (item != null) {
            holder.serviceType.setText(item.getService_type());
            holder.desc.setText(item.getDesc());
            holder.orderTime.setText(item.getStatus_update_time());
            holder.desc.setText(item.getDesc());
            holder.companyName.setText(item.getCompany_name());
            // String.valueOf turns the business id into text, so an id of 1024 shows as "1024".
            holder.orderNum.setText(String.valueOf(item.getSvr_business_id()));
        }

        return convertView;
    }

}
