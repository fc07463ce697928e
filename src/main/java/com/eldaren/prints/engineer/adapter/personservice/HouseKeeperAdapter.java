/*
 * Lists HouseKeeperGroupModel entries as rows showing a name, a service name and a composite
 * avatar built from several image URLs. setItems swaps the list and refreshes it. getView binds
 * one entry per row and reuses each row's views through a HouseKeeperHolder tag. The mode given at
 * construction decides whether rows show an arrow. Each entry's factory_is_temp flag decides
 * whether its tag label shows.
 */
package com.eldaren.prints.engineer.adapter.personservice;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.common.ImageLoader;
import com.eldaren.prints.engineer.models.personservice.HouseKeeperGroupModel;

import java.util.List;

public class HouseKeeperAdapter extends BaseAdapter {

    private Context context;

    private List<HouseKeeperGroupModel> items;

    // 显示模式, 1 时不显示箭头
    private int mode;

    public HouseKeeperAdapter(Context context, int mode) {
        this.context = context;
        this.mode = mode;
    }

    public void setItems(List<HouseKeeperGroupModel> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null when no list has been set, though getCount is then 0.
        return items == null ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HouseKeeperHolder holder;
        // Inflated rows cache their views in the tag; recycled rows read them back.
        if (convertView == null) {
            holder = new HouseKeeperHolder(this);
            convertView = View.inflate(context, R.layout.view_house_keeper_item, null);
            holder.avatarLayout = (RelativeLayout) convertView.findViewById(R.id.avatar_layout);
            holder.nameTv = (TextView) convertView.findViewById(R.id.name_tv);
            holder.serviceTv = (TextView) convertView.findViewById(R.id.service_tv);
            holder.arrowIv = (ImageView) convertView.findViewById(R.id.arrow_iv);
            holder.originalTagTv = (TextView) convertView.findViewById(R.id.original_tag_tv);
            convertView.setTag(holder);
        } else {

            holder = (HouseKeeperHolder) convertView.getTag();
        }

        HouseKeeperGroupModel groupModel = items.get(position);
        holder.serviceTv.setText(groupModel.getCname());
        holder.nameTv.setText(groupModel.getName());
        List<String> avs = groupModel.getAv();
        // loadMultiAvatars takes an array, so the URL list is copied into one of the same size; a
        // group with three URLs passes a three-element array.
        String[] avatars = avs.toArray(new String[avs.size()]);
        ImageLoader.getInstance().loadMultiAvatars(holder.avatarLayout,
                avatars, R.mipmap.icon_house_keeper_multiple_default_avatar, R.mipmap.icon_house_keeper_multiple_default_avatar);
        // 不显示箭头
        if (this.mode == 1) {
            holder.arrowIv.setVisibility(View.GONE);
        } else {
            holder.arrowIv.setVisibility(View.VISIBLE);
        }

        // 是否显示‘原’标签
        if (groupModel.getFactory_is_temp() == 0) {
            holder.originalTagTv.setVisibility(View.GONE);
        } else {
            holder.originalTagTv.setVisibility(View.VISIBLE);
        }

        return convertView;
    }
}
