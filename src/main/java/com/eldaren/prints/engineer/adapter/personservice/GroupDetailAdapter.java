/*
 * Shows group members in a grid, followed by add and delete buttons. getCount and getView share
 * one rule: below eight members both buttons follow the members, and at exactly eight only the
 * delete button follows. Each getView call inflates a new cell, so no state carries over from one
 * bind to the next.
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

public class GroupDetailAdapter extends BaseAdapter {
    private Context context;
    private List<UserModel> users;
    /**
     * Cells reserved for the add and delete buttons.
     */
    private final int fixedCount = 2;

    public GroupDetailAdapter(List<UserModel> users, Context context) {
        this.users = users;
        this.context = context;
    }

    /**
     * The raw List type means element types are not checked here; a non-UserModel element fails
     * with ClassCastException when getView reads it.
     */
    public void setUsers(List users) {
        this.users = users;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Examples: a null list gives 2 cells, 3 users give 5, and 8 users give 9, with the delete
        // button only.
        return users == null ? fixedCount : (users.size() == 8 ? 9 : users.size() + fixedCount);
    }

    @Override
    public Object getItem(int position) {
        // Button cells and a null list yield null.
        return users != null && position < users.size() ? users.get(position) : null;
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
        int userTotal = users == null ? 0 : users.size();
        // Only member cells get text; button cells keep the name and level as the layout was
        // inflated.
        if (i < userTotal) {
            UserModel user = users.get(i);
            ImageLoader.getInstance().loadAvatar(user.getAv(), iconIV, R.mipmap.icon_default_user_avatar, R.mipmap.icon_default_user_avatar, true);
            nameTV.setText(user.getName());
            levelTV.setText(user.getLevelname());
        }

        if (userTotal == 8) {   //满8人时不显示加人按钮
            if (i == userTotal/*最后那个*/) {
                iconIV.setImageResource(R.drawable.bg_btn_delete_group_member_selector);    //只有减人的按钮
            }
        } else {
            if (i == userTotal) {
                iconIV.setImageResource(R.drawable.bg_btn_add_group_member_selector);       //添加人的按钮
            }
            if (i == userTotal + 1) {   //最后一个
                iconIV.setImageResource(R.drawable.bg_btn_delete_group_member_selector);    //减人的按钮必然在加人的按钮后面显示
            }
        }
        return childLayout;
    }
}
