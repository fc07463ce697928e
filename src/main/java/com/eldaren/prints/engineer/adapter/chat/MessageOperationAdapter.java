/*
 * Feeds the long-press menu: each MessageOperationModel becomes one row of the platform's
 * single-text layout, labelled from the string resource id it carries.
 */
package com.eldaren.prints.engineer.adapter.chat;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eldaren.prints.engineer.models.MessageOperationModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息长按菜单的选项列表，每行显示操作的文字
 */
public class MessageOperationAdapter extends BaseAdapter {

    private final Context context;
    private List<MessageOperationModel> operations;

    public MessageOperationAdapter(Context context, List<MessageOperationModel> operations) {
        this.context = context;
        // Null becomes an empty list, so the menu simply has no rows.
        this.operations = operations == null ? new ArrayList<MessageOperationModel>() : operations;
    }

    public void setOperations(List<MessageOperationModel> operations) {
        this.operations = operations == null ? new ArrayList<MessageOperationModel>() : operations;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return operations.size();
    }

    @Override
    public Object getItem(int position) {
        return operations.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // Only a missing row is inflated, because a recycled one already has text1. setText with
        // an int looks up a string resource, so getTextResId must return a valid resource id or
        // the lookup throws.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) view.findViewById(android.R.id.text1)).setText(operations.get(position).getTextResId());
        return view;
    }
}
