/*
 * Lists HouseKeeperGroupModel entries as group rows whose look depends on the entry's gtype. Each
 * inflated row holds two alternative layouts. group2 shows one fixed icon and a name and is used
 * for gtype 0, 1, 2 and 4. group1 shows an avatar area loaded from the entry's image URLs and is
 * used for gtype 7 through 14. getView hides one layout and shows the other for each row, and
 * gtype 12 alone draws a brand avatar inside a padded circular background.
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

public class HouseKeeperGroupAdapter extends BaseAdapter {

    private Context context;

    private List<HouseKeeperGroupModel> items;

    public HouseKeeperGroupAdapter(Context context) {
        this.context = context;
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
        // Null when no list has been set; getCount is then 0.
        return items == null ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HouseKeeperGroupHolder holder;
        // Both alternative layouts are looked up once and cached in the holder.
        if (convertView == null) {
            holder = new HouseKeeperGroupHolder(this);
            convertView = View.inflate(context, R.layout.view_group_main_item, null);
            holder.avatarLayout = (RelativeLayout) convertView.findViewById(R.id.avatar_layout);
            holder.avatarImage2 = (ImageView) convertView.findViewById(R.id.avatar_layout_2);
            holder.serviceTv = (TextView) convertView.findViewById(R.id.service_tv);
            holder.serviceTv2 = (TextView) convertView.findViewById(R.id.service_tv_2);
            holder.group1Layout = (RelativeLayout) convertView.findViewById(R.id.id_group_1);
            holder.group2Layout = (RelativeLayout) convertView.findViewById(R.id.id_group_2);
            convertView.setTag(holder);
        } else {

            holder = (HouseKeeperGroupHolder) convertView.getTag();
        }

        HouseKeeperGroupModel groupModel = items.get(position);

        String[] avas = new String[]{""};
        // Padding and background are cleared on every bind so a recycled gtype 12 row does not
        // pass its circle frame to another type.
        holder.avatarLayout.setPadding(0, 0, 0, 0);
        holder.avatarLayout.setBackgroundResource(0);
        // Values outside the listed cases, such as 3, 5 or 15, change neither layout, so the row
        // keeps whatever its view last showed or the layout's initial state.
        switch (groupModel.getGtype()) {
            // gtype 0 shows the single-icon layout with the enterprise icon.
            case 0:
                holder.group1Layout.setVisibility(View.GONE);
                holder.group2Layout.setVisibility(View.VISIBLE);
                holder.serviceTv2.setText(groupModel.getName());
                holder.avatarImage2.setImageResource(R.mipmap.icon_enterprise);
                break;
            // 处理小组群聊
            case 1:
                holder.group1Layout.setVisibility(View.GONE);
                holder.group2Layout.setVisibility(View.VISIBLE);
                holder.serviceTv2.setText(groupModel.getName());
                holder.avatarImage2.setImageResource(R.mipmap.icon_default_trouble_group);
                break;
            // 预约端
            case 2:
                holder.group1Layout.setVisibility(View.GONE);
                holder.group2Layout.setVisibility(View.VISIBLE);
                holder.serviceTv2.setText(groupModel.getName());
                holder.avatarImage2.setImageResource(R.mipmap.icon_default_booking_server);
                break;
            // 客服助手
            case 4:
                holder.group1Layout.setVisibility(View.GONE);
                holder.group2Layout.setVisibility(View.VISIBLE);
                holder.serviceTv2.setText(groupModel.getName());
                holder.avatarImage2.setImageResource(R.mipmap.icon_default_customer_service_assistant);
                break;
            // Gtypes 7 through 14 show the avatar-area layout with the group name and the entry's
            // avatars.
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
                holder.group1Layout.setVisibility(View.VISIBLE);
                holder.group2Layout.setVisibility(View.GONE);
                holder.serviceTv.setText(groupModel.getName());
                List<String> avs = groupModel.getAv();
                // The URL list is copied into an array of equal length, because both loaders below
                // take arrays.
                String[] avatars = avs.toArray(new String[avs.size()]);
                // Brand avatars get a 1-pixel padding with a circle background drawn behind them;
                // every other type in this range uses the multi-avatar loader.
                if (groupModel.getGtype() == 12) {
                    ImageLoader.getInstance().loadBrandAvatar(holder.avatarLayout,
                            avatars, R.mipmap.icon_default_loading, R.mipmap.icon_default_loading);
                    holder.avatarLayout.setPadding(1, 1, 1, 1);
                    holder.avatarLayout.setBackgroundResource(R.drawable.bg_circle_icon_shape);
                } else {
                    ImageLoader.getInstance().loadMultiAvatars(holder.avatarLayout,
                            avatars, R.mipmap.icon_house_keeper_multiple_default_avatar, R.mipmap.icon_house_keeper_multiple_default_avatar);
                }
                break;
        }
        return convertView;
    }
}
