/*
 * Shows each UserModel as a grid cell with an avatar, a name and a level. It uses the same cell
 * layout as GroupDetailAdapter but has no button cells. getCount treats a null list as empty, and
 * getView inflates a new cell on every call instead of reusing the convert view.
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
import com.eldaren.prints.engineer.models.UserModel;

import java.util.List;

public class GroupMemberAdapter extends BaseAdapter {
    private Context context;
    private List<UserModel> users;

    public GroupMemberAdapter(List<UserModel> users, Context context) {
        this.users = users;
        this.context = context;
    }

    /**
     * The raw List type is not checked here; an element that is not a UserModel throws
     * ClassCastException when getView reads it.
     */
    public void setUsers(List users) {
        this.users = users;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return users == null ? 0 : users.size();
    }

    @Override
    public Object getItem(int position) {
        // There is no null check here, so this is only valid once a list has been set.
        return users.get(position);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        View childLayout = View.inflate(context, R.layout.view_person_group_detail_item, null);
        ImageView iconIV = (ImageView) childLayout.findViewById(R.id.icon_iv);
        TextView nameTV = (TextView) childLayout.findViewById(R.id.name);
        TextView levelTV = (TextView) childLayout.findViewById(R.id.level);

        //显示头像、姓名和级别
        UserModel user = users.get(i);
        ImageLoader.getInstance().loadAvatar(user.getAv(), iconIV, R.mipmap.icon_default_user_avatar, R.mipmap.icon_default_user_avatar, true);
        nameTV.setText(user.getName());
        levelTV.setText(user.getLevelname());

        return childLayout;
    }
}
