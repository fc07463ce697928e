/*
 * Feeds a list of users to a list widget, one row per user showing the avatar, name and level
 * name. setUsers swaps the backing list and asks the widget to redraw. getView inflates a row only
 * when none is recycled, keeps its child views in a ChatMemberHolder stored as the row's tag, and
 * on recycled rows reads them back from the tag instead of searching again.
 */
package com.eldaren.prints.engineer.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.common.ImageLoader;
import com.eldaren.prints.engineer.models.UserModel;

import java.util.List;

public class ChatMemberAdapter extends BaseAdapter {

    private Context context;
    private List<UserModel> users;

    public ChatMemberAdapter(Context context) {
        this.context = context;
    }

    /**
     * The list is kept by reference. Null is allowed: getCount then reports zero rows, so getView
     * is not asked for any.
     */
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
        return users != null ? users.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever setUsers changes the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ChatMemberHolder holder = null;
        // A null convertView means no row can be recycled. The new row gets its holder as the tag,
        // which the else branch depends on when the row comes back.
        if (convertView == null) {
            holder = new ChatMemberHolder(this);
            convertView = View.inflate(context, R.layout.view_chat_member_item, null);

            holder.name = (TextView) convertView.findViewById(R.id.name_tv);
            holder.avatar = (ImageView) convertView.findViewById(R.id.avatar_iv);
            holder.level = (TextView) convertView.findViewById(R.id.level_tv);

            convertView.setTag(holder);
        } else {
            holder = (ChatMemberHolder) convertView.getTag();
        }
        UserModel userModel = users.get(position);
        ImageLoader.getInstance().loadAvatar(userModel.getAv(), holder.avatar, R.mipmap.icon_default_user_avatar, R.mipmap.icon_default_user_avatar, true);
        holder.name.setText(userModel.getName());
        holder.level.setText(userModel.getLevelname());
        return convertView;
    }
}
