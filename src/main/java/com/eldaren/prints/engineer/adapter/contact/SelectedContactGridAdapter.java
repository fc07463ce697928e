/*
 * Shows the avatars of a list of contacts in a grid, one image per UserModel. setMembers stores
 * the given list and refreshes; until it is called the adapter reports no items and getItem
 * returns null.
 */
package com.eldaren.prints.engineer.adapter.contact;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.common.ImageLoader;
import com.eldaren.prints.engineer.models.UserModel;

import java.util.List;

public class SelectedContactGridAdapter extends BaseAdapter {

    private Context context;
    private List<UserModel> members;

    public SelectedContactGridAdapter(Context context) {
        this.context = context;
    }

    public void setMembers(List<UserModel> members) {
        this.members = members;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return members == null ? 0 : members.size();
    }

    @Override
    public Object getItem(int position) {
        return members == null ? null : members.get(position);
    }

    @Override
    public long getItemId(int position) {
        return members == null ? 0 : position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SelectedContactGridViewHolder holder;
        // A new cell is inflated and its avatar view cached as the tag; a recycled cell reuses
        // that cached view.
        if (convertView == null) {
            holder = new SelectedContactGridViewHolder(this);
            convertView = View.inflate(context,
                    R.layout.view_selected_contract_grid_view_item,
                    null);
            holder.avatar = (ImageView) convertView
                    .findViewById(R.id.engineer_icon_iv);
            convertView.setTag(holder);
        } else {
            holder = (SelectedContactGridViewHolder) convertView.getTag();
        }

        // members is non-null here, since getView is only asked for positions below getCount,
        // which is 0 while members is null.
        UserModel member = members.get(position);
        // Each bind reloads the avatar into the reused image view, with the default user avatar
        // resource given for both resource arguments.
        ImageLoader.getInstance().loadAvatar(member.getAv(), holder.avatar, R.mipmap.icon_default_user_avatar,
                R.mipmap.icon_default_user_avatar, true);
        return convertView;
    }

}
