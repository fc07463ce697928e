/*
 * Supplies the chat "+" panel grid, where each cell is a centred TextView built in code with the
 * function's icon drawn above its name. The list starts empty and is swapped in by setFuncs.
 */
package com.eldaren.prints.engineer.adapter.chat;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eldaren.prints.engineer.models.chat.ChatViewAddFuncModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天页"+"面板的功能网格，每格为图标在上、名称在下的一个TextView
 */
public class AddFuncAdapter extends BaseAdapter {

    private final Context context;
    private List<ChatViewAddFuncModel> funcs = new ArrayList<>();

    public AddFuncAdapter(Context context) {
        this.context = context;
    }

    public void setFuncs(List<ChatViewAddFuncModel> funcs) {
        // Null becomes an empty list, so the grid shows no cells instead of failing in getCount.
        this.funcs = funcs == null ? new ArrayList<ChatViewAddFuncModel>() : funcs;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return funcs.size();
    }

    @Override
    public Object getItem(int position) {
        return funcs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell is already centred, so only a new one sets gravity; the text and icon
        // are rewritten every time so a reused cell shows the current function.
        TextView view = (TextView) convertView;
        if (view == null) {
            view = new TextView(context);
            view.setGravity(Gravity.CENTER);
        }
        ChatViewAddFuncModel func = funcs.get(position);
        view.setText(func.getName());
        // Only the top slot gets a drawable; 0 in the other slots means none there.
        view.setCompoundDrawablesWithIntrinsicBounds(0, func.getIconResId(), 0, 0);
        return view;
    }
}
