/*
 * Lists HandselValidityModel entries, one row per entry, with each entry's time description as the
 * row title. setHandselList swaps the list and redraws, and a null list means no rows. getView
 * inflates a row only when none is recycled and keeps its views in a HandselValidityViewHolder
 * tag.
 */
package com.eldaren.prints.engineer.adapter.account;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.models.company_account.HandselValidityModel;

import java.util.List;

/**
 * 用途：有效期列表
 */
public class HandselValidityAdapter extends BaseAdapter {

    private Context context;
    private List<HandselValidityModel> handselList;

    public HandselValidityAdapter(Context context, List<HandselValidityModel> handselList) {
        this.context = context;
        this.handselList = handselList;
    }

    public void setHandselList(List<HandselValidityModel> handselList) {
        this.handselList = handselList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.handselList != null ? this.handselList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return this.handselList != null ? this.handselList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HandselValidityViewHolder viewHolder;
        // Both the image and the title view are cached, but only the title is filled in by
        // getView.
        if (convertView == null) {
            viewHolder = new HandselValidityViewHolder(this);
            convertView = View.inflate(this.context, R.layout.view_selected_user_phone_item, null);
            viewHolder.imageView = (ImageView) convertView.findViewById(R.id.image_iv);
            viewHolder.titleView = (TextView) convertView.findViewById(R.id.title_tv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (HandselValidityViewHolder) convertView.getTag();
        }

        // Indexed without a null check; getCount returns 0 for a null list, so no position is
        // requested then.
        HandselValidityModel handsel = this.handselList.get(position);

        String time = handsel.getTime_desc();
        // A null or empty description sets an empty title, so a recycled row does not keep the
        // previous entry's text.
        if (!TextUtils.isEmpty(time)) {
            viewHolder.titleView.setText(time);
        } else {
            viewHolder.titleView.setText("");
        }

        return convertView;
    }
}
