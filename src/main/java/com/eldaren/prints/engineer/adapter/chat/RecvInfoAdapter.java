/*
 * Builds one conversation row per RecvInfoModel. Type 1 conversations show several avatars taken
 * from a comma-separated avatar string, and all others show a single avatar. Each row also shows
 * the name, the last message, a relative time (blank when the update time is 0 or less) and an
 * unread badge. Every branch sets both avatar views' visibility and every text, so a recycled row
 * keeps nothing from the conversation it showed before.
 */
package com.eldaren.prints.engineer.adapter.chat;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.common.ImageLoader;
import com.eldaren.prints.engineer.models.chat.RecvInfoModel;
import com.eldaren.prints.engineer.util.DateUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 对话列表：头像（群聊为多人头像）、名称、最后一条消息、时间和未读数
 */
public class RecvInfoAdapter extends BaseAdapter {

    private final Context context;
    private List<RecvInfoModel> recvInfos = new ArrayList<>();

    public RecvInfoAdapter(Context context) {
        this.context = context;
    }

    public void setRecvInfos(List<RecvInfoModel> recvInfos) {
        this.recvInfos = recvInfos == null ? new ArrayList<RecvInfoModel>() : recvInfos;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return recvInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return recvInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = View.inflate(context, R.layout.view_recv_info_item, null);
        }
        RecvInfoModel info = recvInfos.get(position);
        ImageView avatarView = (ImageView) view.findViewById(R.id.recv_info_avatar_iv);
        ViewGroup avatarsLayout = (ViewGroup) view.findViewById(R.id.recv_info_avatars_layout);
        // A null avatar becomes "", so split and loadAvatar always get a string; "a.png,b.png"
        // splits into two entries.
        String avatar = info.getAvatar() == null ? "" : info.getAvatar();
        // Type 1 is treated as a group: the single avatar view is hidden and the layout is filled
        // with one image per entry, with the group icon passed for both default images.
        if (info.getType() == 1) {
            avatarView.setVisibility(View.GONE);
            avatarsLayout.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().loadMultiAvatars(avatarsLayout, avatar.split(","),
                    R.mipmap.icon_default_group, R.mipmap.icon_default_group);
        } else {
            avatarsLayout.setVisibility(View.GONE);
            avatarView.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().loadAvatar(avatar, avatarView, R.mipmap.icon_default_user_avatar,
                    R.mipmap.icon_default_user_avatar, true);
        }
        ((TextView) view.findViewById(R.id.recv_info_name_tv)).setText(info.getName() == null ? "" : info.getName());
        ((TextView) view.findViewById(R.id.recv_info_msg_tv)).setText(info.getMsg() == null ? "" : info.getMsg());
        ((TextView) view.findViewById(R.id.recv_info_time_tv)).setText(
                info.getUpdateTime() > 0 ? DateUtils.formatRelativeDate(info.getUpdateTime()) : "");
        TextView unreadView = (TextView) view.findViewById(R.id.recv_info_unread_tv);
        // The badge caps at two digits: 5 shows "5", 150 shows "99+", and 0 or a negative count
        // hides it.
        int unread = info.getUnReadCount();
        if (unread > 0) {
            unreadView.setVisibility(View.VISIBLE);
            unreadView.setText(unread > 99 ? "99+" : String.valueOf(unread));
        } else {
            unreadView.setVisibility(View.GONE);
        }
        return view;
    }
}
