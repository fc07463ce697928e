/*
 * Supplies a list widget with theme essence messages, each drawn by a ThemeMessageView built in
 * code and cached through a ThemeEssenceHolder tag. Binding is handed to that view, which gets the
 * model, its position and the two listeners passed in at construction. Until setEssences supplies
 * a list, the list is null, so there are zero rows and items are null. Rows are split into view
 * types by the message's send type, so the widget recycles a row only into a position of the same
 * type.
 */
package com.eldaren.prints.engineer.adapter2;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.eldaren.prints.engineer.listener.ItemListener;
import com.eldaren.prints.engineer.listener.MessageListener;
import com.eldaren.prints.engineer.models.company_home.ThemeEssenceModel;
import com.eldaren.prints.engineer.ui.view.theme.ThemeMessageView;

import java.util.List;

public class ThemeEssenceAdapter extends BaseAdapter {
    private Activity activity;
    private List<ThemeEssenceModel> essences;
    private ItemListener listener;
    private MessageListener helper;

    public ThemeEssenceAdapter(Activity activity, ItemListener listener, MessageListener helper) {
        this.activity = activity;
        this.listener = listener;
        this.helper = helper;
    }

    public void setEssences(List<ThemeEssenceModel> essences) {
        this.essences = essences;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return essences == null ? 0 : essences.size();
    }

    @Override
    public Object getItem(int i) {
        return essences == null ? null : essences.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    // the view type is the message's send type
    @Override
    public int getItemViewType(int position) {
        // The list widget expects each returned value to lie from 0 up to one less than
        // getViewTypeCount.
        return essences.get(position).getMsg().getSendType();
    }

    @Override
    public int getViewTypeCount() {
        // The widget keeps one recycling pool for each of these two types.
        return 2;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ThemeEssenceHolder holder;
        View view;
        if(convertView == null) {
            holder = new ThemeEssenceHolder(this);
            view = new ThemeMessageView(this.activity);
            holder.itemView = (ThemeMessageView)view;
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ThemeEssenceHolder)view.getTag();
        }

        // Bound on every call, so a recycled view shows its current row.
        holder.itemView.bind(this.essences.get(i), i,this.listener, this.helper);
        return view;
    }
}
