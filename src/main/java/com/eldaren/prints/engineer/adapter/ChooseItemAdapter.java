/*
 * Renders a mixed pick list whose row content depends on a fixed mode chosen at construction. Each
 * mode expects items of one model class and takes a single title string from it. getView reuses
 * rows through a ChooseItemHolder kept in the view tag and hides the avatar icon. The mode switch
 * then fills the title and the selection marker and, for users, loads an avatar through
 * ImageLoader. setItems can replace the list at any time and triggers a redraw.
 */
package com.eldaren.prints.engineer.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.common.ImageLoader;
import com.eldaren.prints.engineer.models.CompanyModel;
import com.eldaren.prints.engineer.models.GoodJobModel;
import com.eldaren.prints.engineer.models.LevelModel;
import com.eldaren.prints.engineer.models.MachineBrandModel;
import com.eldaren.prints.engineer.models.MachineModel;
import com.eldaren.prints.engineer.models.UserModel;

import java.util.List;

public class ChooseItemAdapter extends BaseAdapter {
    private Context context;
    private List<?> items;
    /**
     * Selects both the expected element class and the row style; an item whose class does not
     * match the mode fails the cast in getView with a ClassCastException.
     */
    private int mode;

    public ChooseItemAdapter(Context context, List<?> items, int mode) {
        this.context = context;
        this.items = items;
        this.mode = mode;
    }

    public void setItems(List<?> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return (items != null ? items.get(position) : null);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ChooseItemHolder holder;

        String itemString = null;
        if (convertView == null) {
            holder = new ChooseItemHolder(this);
            convertView = View.inflate(context, R.layout.view_choose_item, null);
            holder.iconView = (ImageView) convertView.findViewById(R.id.contact_icon_iv);
            holder.titleView = (TextView) convertView.findViewById(R.id.item_title_tv);
            holder.selectIcon = (ImageView) convertView.findViewById(R.id.select_icon_iv);

            convertView.setTag(holder);
        } else {
            holder = (ChooseItemHolder) convertView.getTag();
        }
        // The avatar icon is hidden on every bind because rows are recycled; only mode 6 turns it
        // back on, so a row once used for a user does not keep its avatar.
        holder.iconView.setVisibility(View.GONE);
        Object object = items.get(position);
        // mode: 1 level, 2 company, 3 machine, 4 brand, 5 good job, 6 user
        switch (mode) {
            case 1: {
                LevelModel model = (LevelModel) object;
                itemString = model.getTitle();
                holder.selectIcon.setVisibility(View.GONE);
            }
            break;
            case 2: {
                CompanyModel model = (CompanyModel) object;
                itemString = model.getName();
                holder.selectIcon.setVisibility(View.GONE);
            }
            break;
            case 3: {
                MachineModel machineModel = (MachineModel) object;
                itemString = machineModel.getSn();
                String alias = machineModel.getAlias();
                if (!TextUtils.isEmpty(alias)) {
                    // For example, serial A1 with alias Main shows as A1(Main); without an alias
                    // only the serial is shown.
                    itemString += "(" + alias + ")";
                }
                holder.selectIcon.setVisibility(View.GONE);
            }
            break;
            case 4: {
                MachineBrandModel model = (MachineBrandModel) object;
                itemString = model.getName();
                holder.selectIcon.setVisibility(View.GONE);
            }
            break;
            case 5: {
                GoodJobModel model = (GoodJobModel) object;
                itemString = model.getDesc();
                holder.selectIcon.setVisibility(View.VISIBLE);
                // Mode 5 is the only one that shows the selection marker, picking the true or
                // false icon from the model's selected flag on each bind.
                holder.selectIcon.setImageResource(model.isSelected() ? R.mipmap.icon_select_true : R.mipmap.icon_select_false);
            }
            break;
            case 6: {
                UserModel model = (UserModel) object;
                itemString = model.getName();
                holder.selectIcon.setVisibility(View.GONE);
                holder.iconView.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().loadAvatar(model.getAv(), holder.iconView, R.mipmap
                        .icon_default_user_avatar, R.mipmap.icon_default_user_avatar, true);
            }
            break;
        }
        // Covers both a model that returns null or empty and a mode outside 1 to 6, where
        // itemString stays null, so the title is cleared rather than left over from a recycled
        // row.
        if (TextUtils.isEmpty(itemString)) {
            itemString = "";
        }
        holder.titleView.setText(itemString);

        return convertView;
    }
}
