/*
 * Shows each OrderCreateModel as its svr icon and svr name. A null list counts as empty, and
 * recycled rows reuse their CreateOrderViewHolder through the view tag.
 */
package com.eldaren.prints.engineer.adapter3;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.common.ImageLoader;
import com.eldaren.prints.engineer.models.create_order.OrderCreateModel;

import java.util.List;

public class CreateOrderAdapter
    extends BaseAdapter
{
    private Context context;
    private List<OrderCreateModel> orders;

    public CreateOrderAdapter(Context context, List<OrderCreateModel> orders)
    {
        this.context = context;
        this.orders = orders;
    }

    @Override
    public int getCount()
    {
        // A null list is treated as empty, so the view draws no rows instead of throwing.
        return orders == null ? 0 : orders.size();
    }

    @Override
    public Object getItem(int position)
    {
        // Returns null for a null list; otherwise an out-of-range position throws from the list.
        return orders == null ? null : orders.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        CreateOrderViewHolder viewHolder;

        if (convertView == null)
        {
            viewHolder = new CreateOrderViewHolder(this);
            convertView = View.inflate(context, R.layout.adapter_create_order, null);

            viewHolder.title = (TextView) convertView.findViewById(R.id.title_tv);
            viewHolder.icon = (ImageView) convertView.findViewById(R.id.item_icon_iv);

            convertView.setTag(viewHolder);
        }
        else
        {
            viewHolder = (CreateOrderViewHolder) convertView.getTag();
        }

        // With a null list getCount is 0, so normal adapter use never reaches this point without
        // data, and the check keeps binding from throwing if it does.
        if (orders != null)
        {
            OrderCreateModel order = orders.get(position);
            // The same default loading icon is passed for both placeholder arguments.
            ImageLoader.getInstance().loadImageWithPlaceholder(order.getSvr_icon(), viewHolder.icon,
                R.mipmap.icon_default_loading,
                R.mipmap.icon_default_loading);

            viewHolder.title.setText(order.getSvr_name());
        }

        return convertView;
    }

}
