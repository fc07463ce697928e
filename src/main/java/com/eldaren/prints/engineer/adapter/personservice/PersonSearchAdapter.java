/*
 * Lists PesonSearchModel search results as rows showing an avatar, a name and a company name.
 * setItems swaps the list and refreshes it. getView binds each row through a PersonSearchHolder
 * tag and picks the divider by whether the row is last. getCount tolerates a null list, but
 * getItem and getView read the list directly.
 */
package com.eldaren.prints.engineer.adapter.personservice;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.common.ImageLoader;
import com.eldaren.prints.engineer.models.personservice.PesonSearchModel;

import java.util.List;

public class PersonSearchAdapter extends BaseAdapter {

    private List<PesonSearchModel> items;

    private Context context;

    /**
     * The list may be null; getCount then reports 0.
     */
    public PersonSearchAdapter(Context context, List<PesonSearchModel> items) {
        this.context = context;
        this.items = items;
    }

    public void setItems(List<PesonSearchModel> items) {
        this.items = items;
        notifyDataSetChanged();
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
        PersonSearchHolder holder;
        if (convertView == null) {
            // New rows cache their views in a PersonSearchHolder tag; recycled rows read that tag
            // back.
            convertView = View.inflate(context, R.layout.view_person_search_item, null);
            holder = new PersonSearchHolder(this);
            holder.iconIv = (ImageView) convertView.findViewById(R.id.icon_iv);
            holder.namesTv = (TextView) convertView.findViewById(R.id.names_tv);
            holder.aboutTv = (TextView) convertView.findViewById(R.id.about_tv);
            holder.centerLine = convertView.findViewById(R.id.line_center);
            holder.lastLine = convertView.findViewById(R.id.line_last);
            convertView.setTag(holder);
        } else {
            holder = (PersonSearchHolder) convertView.getTag();
        }
        PesonSearchModel model = items.get(position);

        // Forces the icon visible on each bind, whatever the recycled row's earlier state.
        holder.iconIv.setVisibility(View.VISIBLE);

        ImageLoader.getInstance().loadAvatar(model.getAv(), holder.iconIv, R.mipmap.icon_default_user_avatar, R.mipmap.icon_default_user_avatar, true);
        holder.namesTv.setText(model.getName());
        holder.aboutTv.setText(model.getCompany_name());
        // The last row shows lastLine instead of centerLine; with 3 results, only position 2 does.
        if (position == items.size() - 1) {
            holder.lastLine.setVisibility(View.VISIBLE);
            holder.centerLine.setVisibility(View.GONE);
        } else {
            holder.lastLine.setVisibility(View.GONE);
            holder.centerLine.setVisibility(View.VISIBLE);
        }

        return convertView;
    }
}
