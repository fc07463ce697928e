/*
 * Builds a grid of chat members followed by action cells, which are an add cell, a delete cell, or
 * cells with no data, depending on mode and extraCount. Member avatars open either your own
 * profile or another person's detail. Taps on action cells go to a ChatMemberListener set by the
 * caller. setUsers supplies both the member list and the number of extra cells. setMode and
 * setGroupId only change fields that are read at bind or click time.
 */
package com.eldaren.prints.engineer.adapter.personservice;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.common.ImageLoader;
import com.eldaren.prints.engineer.models.UserModel;
import com.eldaren.prints.engineer.ui.UserInfoActivity;
import com.eldaren.prints.engineer.update.Navigator;
import com.eldaren.prints.engineer.util.AppPrefs;

import java.util.List;

public class ChatMemberAdapter extends BaseAdapter {
    private Context context;
    private List<UserModel> users;
    /**
     * The number of non-member cells appended after the users; getCount adds it to the list size.
     */
    private int extraCount;
    /**
     * 0 makes the first extra cell a delete button; any other value, including the default 1,
     * makes it an add button.
     */
    private int mode = 1;
    private int groupId;
    private ChatMemberListener listener = null;

    public ChatMemberAdapter(Context context, List<UserModel> users) {
        this.context = context;
        this.users = users;
    }

    private void onAddClick(View v) {
        // Does nothing until setListener has been called.
        if (listener != null) listener.onAddMember();
    }

    private void onMemberClick(UserModel model, View v) {
        // A tap on your own uid opens UserInfoActivity; any other uid opens person detail with
        // groupId as read at tap time.
        if (model.getUid() == AppPrefs.getUid()) {
            context.startActivity(new Intent(context, UserInfoActivity.class));
        } else {
            Navigator.startPersonDetail(context, model.getUid(), groupId);
        }
    }

    private void onDeleteClick(View v) {
        if (listener != null) listener.onDeleteMember();
    }

    private void bindDeleteButton(ChatMemberViewHolder holder) {
        // The avatar view doubles as the button: its image becomes the selector drawable and its
        // click goes to onDeleteClick. Name and level become INVISIBLE rather than GONE, so they
        // keep their space and the cell lines up with member cells.
        ImageLoader.getInstance().loadImageWithPlaceholder(null, holder.avatar, R.drawable.bg_btn_delete_group_member_selector, R.drawable.bg_btn_delete_group_member_selector);
        holder.avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDeleteClick(v);
            }
        });
        holder.name.setVisibility(View.INVISIBLE);
        holder.level.setVisibility(View.INVISIBLE);
    }

    private void bindAddButton(ChatMemberViewHolder holder) {
        // Same as the delete cell, but the tap reaches onAddMember.
        ImageLoader.getInstance().loadImageWithPlaceholder(null, holder.avatar, R.drawable.bg_btn_add_group_member_selector, R.drawable.bg_btn_add_group_member_selector);
        holder.avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAddClick(v);
            }
        });
        holder.name.setVisibility(View.INVISIBLE);
        holder.level.setVisibility(View.INVISIBLE);
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public void setListener(ChatMemberListener listener) {
        this.listener = listener;
    }

    public void setUsers(List<UserModel> users, int extraCount) {
        this.users = users;
        this.extraCount = extraCount;
        notifyDataSetChanged();
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    @Override
    public int getCount() {
        // A null list gives zero cells even if extraCount is nonzero; otherwise, for example, 5
        // users with extraCount 2 give 7 cells.
        return users != null ? users.size() + extraCount : 0;
    }

    @Override
    public Object getItem(int position) {
        // Extra cells have no data item, so they return null.
        return position < users.size() ? users.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ChatMemberViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.view_chat_member_item, parent, false);
            holder = new ChatMemberViewHolder(this, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ChatMemberViewHolder) convertView.getTag();
        }

        if (position < users.size()) {
            // Name and level are made visible again, since a recycled action cell left them
            // INVISIBLE.
            holder.name.setVisibility(View.VISIBLE);
            holder.level.setVisibility(View.VISIBLE);
            final UserModel user = users.get(position);
            ImageLoader.getInstance().loadAvatar(user.getAv(), holder.avatar, R.mipmap.icon_default_user_avatar, R.mipmap.icon_default_user_avatar, true);
            holder.name.setText(user.getName());
            holder.level.setText(user.getLevelname());

            // Only uids above 100 get a member click listener. Otherwise any listener left from a
            // recycled cell is cleared.
            if (user.getUid() > 100) {
                holder.avatar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onMemberClick(user, v);
                    }
                });
            } else {
                holder.avatar.setOnClickListener(null);
            }
        } else if (position == users.size()) {
            if (mode == 0) {
                bindDeleteButton(holder);
            } else {
                bindAddButton(holder);
            }
        } else if (position == users.size() + 1) {
            bindDeleteButton(holder);
        } else {
            // Cells after the second extra one only get an image load with no URL.
            ImageLoader.getInstance().loadImage2(null, holder.avatar);
        }
        return convertView;
    }
}
