/*
 * Feeds ServiceItemHelperModel entries into the platform's single-text row layout, showing each
 * entry's title. The whole list is replaced through setItems, which also triggers a redraw.
 */
package com.eldaren.prints.engineer.adapter.assistance;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eldaren.prints.engineer.models.assistance.ServiceItemHelperModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 服务助手的帮助条目网格，每格显示条目标题
 */
public class ServiceItemAdapter extends BaseAdapter {

    private final Context context;
    private List<ServiceItemHelperModel> items;

    public ServiceItemAdapter(Context context, List<ServiceItemHelperModel> items) {
        this.context = context;
        // A null list is replaced by an empty one, so getCount returns 0 instead of throwing.
        this.items = items == null ? new ArrayList<ServiceItemHelperModel>() : items;
    }

    public void setItems(List<ServiceItemHelperModel> items) {
        this.items = items == null ? new ArrayList<ServiceItemHelperModel>() : items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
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
        // A recycled row already has the simple_list_item_1 layout, so only a missing row is
        // inflated; passing false leaves attaching to the parent.
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        // A null title becomes an empty string, so a reused row never keeps the previous entry's
        // text.
        String title = items.get(position).getTitle();
        ((TextView) view.findViewById(android.R.id.text1)).setText(title == null ? "" : title);
        return view;
    }
}
