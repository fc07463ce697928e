/*
 * Lists users in contact rows whose second text line depends on the mode given at construction.
 * Mode 1 shows the level name, falling back to getCname when the level name is empty; any other
 * mode hides that line. Rows are recycled through a UserListViewHolder, and setUsers replaces the
 * list and notifies the view.
 */
package com.eldaren.prints.engineer.adapter.personservice;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.common.ImageLoader;
import com.eldaren.prints.engineer.models.UserModel;

import java.util.List;

public class UserListAdapter extends BaseAdapter {
    private Context context;
    /**
     * Fixed for the adapter's life; only the value 1 shows the second text line.
     */
    private int mode;
    private List<UserModel> users;

    public UserListAdapter(Context context, int mode) {
        this.context = context;
        this.mode = mode;
    }

    public void setUsers(List<UserModel> users) {
        this.users = users;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return users != null ? users.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns null when there is no list; a position out of range still throws.
        return users == null ? null : users.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        UserListViewHolder holder;
        if (convertView == null) {
            holder = new UserListViewHolder(this);
            // Reuses the contact row layout; the arrow is looked up, but its visibility is left as
            // the layout defines it.
            convertView = View.inflate(context, R.layout.view_contact_list_item, null);
            holder.avatar = (ImageView) convertView.findViewById(R.id.contact_icon_iv);
            holder.arrow = (ImageView) convertView.findViewById(R.id.contact_arrow_iv);
            holder.name = (TextView) convertView.findViewById(R.id.contact_name_tv);
            holder.level = (TextView) convertView.findViewById(R.id.contact_level_tv);
            convertView.setTag(holder);
        } else {
            holder = (UserListViewHolder) convertView.getTag();
        }

        final UserModel user = users.get(position);
        ImageLoader.getInstance().loadAvatar(user.getAv(), holder.avatar, R.mipmap.icon_default_user_avatar, R.mipmap.icon_default_user_avatar, true);
        holder.name.setText(user.getName());
        if (mode == 1) {
            // TextUtils.isEmpty treats null and "" alike, so either one falls back to getCname.
            if (!TextUtils.isEmpty(user.getLevelname())) {
                holder.level.setText(user.getLevelname());
            } else {
                holder.level.setText(user.getCname());
            }
            holder.level.setVisibility(View.VISIBLE);
        } else {
            // The getCname text is still set while the line is hidden.
            holder.level.setText(user.getCname());
            holder.level.setVisibility(View.GONE);
        }
        return convertView;
    }
}
