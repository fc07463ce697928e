/*
 * Fills a grid of chat members followed by up to two button cells. setMembers gives the member
 * list and extraCount, the number of cells after the members. getView binds members first, then a
 * button at index size chosen by memberMode, a second one at size+1, and loads a null image for
 * any later cell. Button clicks open the steward setup screen through Navigator when role is 0, or
 * call the listener when role is 1 or 2.
 */
package com.eldaren.prints.engineer.adapter.steward;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.common.ImageLoader;
import com.eldaren.prints.engineer.models.UserModel;
import com.eldaren.prints.engineer.update.Navigator;

import java.util.List;

public class ChatMemberAdapter extends BaseAdapter {

    private Context context;
    /**
     * Only 0, 1 and 2 lead to an action on button clicks; with any other role they do nothing.
     */
    private int role;
    private int chatId;

    public ChatMemberAdapter(Context context, int role, int chatId) {
        this.context = context;
        this.role = role;
        this.chatId = chatId;
    }

    /**
     * Bound to the cell at index size+1; it acts the same as onAddMemberClick.
     */
    private void onMemberAreaClick(View view) {
        if (role == 0) {
            // The context is cast to Activity, so role 0 needs an Activity context; groupId comes
            // from setGroupInfo and is 0 if that was never called.
            Navigator.startSetSteward((Activity) context, 0, groupId, chatId, true, 1);
        } else if ((role == 1 || role == 2) && listener != null) {
            listener.onRemoveMember();
        }
    }

    /**
     * Role 0 opens the same screen with 1 as the second argument, and roles 1 and 2 call
     * onAddMember.
     */
    final void onDeleteMemberClick(View view) {
        if (role == 0) {
            Navigator.startSetSteward((Activity) context, 1, groupId, chatId, true, 1);
        } else if ((role == 1 || role == 2) && listener != null) {
            listener.onAddMember();
        }
    }

    final void onAddMemberClick(View view) {
        if (role == 0) {
            Navigator.startSetSteward((Activity) context, 0, groupId, chatId, true, 1);
        } else if ((role == 1 || role == 2) && listener != null) {
            listener.onRemoveMember();
        }
    }

    private List<UserModel> members;
    private int extraCount;
    private int groupId;
    private int chatType;
    private int memberMode;
    private ChatMemberActionListener listener = null;

    public void setGroupInfo(int groupId, int chatType, int memberMode) {
        this.groupId = groupId;
        this.chatType = chatType;
        this.memberMode = memberMode;
    }

    public void setListener(ChatMemberActionListener listener) {
        this.listener = listener;
    }

    /**
     * extraCount adds cells after the members: with 3 members and extraCount 2, getCount is 5,
     * positions 0 to 2 are members, and 3 and 4 are buttons.
     */
    public void setMembers(List<UserModel> members, int extraCount) {
        this.members = members;
        this.extraCount = extraCount;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return members == null ? 0 : members.size() + extraCount;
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
        ChatMemberViewHolder holder;
        if (convertView == null) {
            holder = new ChatMemberViewHolder(this);
            convertView = View.inflate(context, R.layout.view_chat_member_item, null);
            holder.avatar = (ImageView) convertView.findViewById(R.id.avatar_iv);
            holder.name = (TextView) convertView.findViewById(R.id.name_tv);
            holder.levelText = (TextView) convertView.findViewById(R.id.level_tv);
            convertView.setTag(holder);
        } else {
            holder = (ChatMemberViewHolder) convertView.getTag();
        }

        if (position < members.size()) {
            UserModel member = members.get(position);
            ImageLoader.getInstance().loadAvatar(member.getAv(), holder.avatar, R.mipmap.icon_default_user_avatar,
                    R.mipmap.icon_default_user_avatar, true);
            holder.name.setText(member.getName());
            holder.levelText.setText(member.getLevelname());
            // Member cells clear the listener and clickability that a recycled button cell may
            // have left on the avatar.
            holder.avatar.setOnClickListener(null);
            holder.avatar.setClickable(false);
            holder.name.setVisibility(View.VISIBLE);
            holder.levelText.setVisibility(View.VISIBLE);
        } else if (position == members.size()) {
            // memberMode 1 shows the delete image wired to onAddMemberClick; any other value shows
            // the add image wired to onDeleteMemberClick.
            if (memberMode == 1) {
                ImageLoader.getInstance().loadImageWithPlaceholder(null, holder.avatar,
                        R.drawable.bg_btn_delete_group_member_selector, R.drawable.bg_btn_delete_group_member_selector);
                holder.avatar.setOnClickListener(v -> onAddMemberClick(v));
            } else {
                ImageLoader.getInstance().loadImageWithPlaceholder(null, holder.avatar,
                        R.drawable.bg_btn_add_group_member_selector, R.drawable.bg_btn_add_group_member_selector);
                holder.avatar.setOnClickListener(v -> onDeleteMemberClick(v));
            }
            // INVISIBLE hides the texts but keeps their space in the layout.
            holder.name.setVisibility(View.INVISIBLE);
            holder.levelText.setVisibility(View.INVISIBLE);

        } else if (position == members.size() + 1) {
            ImageLoader.getInstance().loadImageWithPlaceholder(null, holder.avatar,
                    R.drawable.bg_btn_delete_group_member_selector, R.drawable.bg_btn_delete_group_member_selector);
            holder.avatar.setOnClickListener(v -> onMemberAreaClick(v));
            holder.name.setVisibility(View.INVISIBLE);
            holder.levelText.setVisibility(View.INVISIBLE);
        } else {
            // Positions past size+1 only load a null source into the avatar through loadImage2.
            ImageLoader.getInstance().loadImage2(null, holder.avatar);
        }

        return convertView;
    }

}
