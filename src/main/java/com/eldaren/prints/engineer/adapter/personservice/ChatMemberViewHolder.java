/*
 * Keeps the avatar, name and level views of one chat member cell, looked up once when
 * ChatMemberAdapter inflates it. For action cells, the avatar view also serves as the add or
 * delete button.
 */
package com.eldaren.prints.engineer.adapter.personservice;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldaren.prints.engineer.R;

class ChatMemberViewHolder {
    ImageView avatar;
    TextView name;
    TextView level;
    final ChatMemberAdapter adapter;

    public ChatMemberViewHolder(ChatMemberAdapter adapter, View view) {
        this.adapter = adapter;
        this.avatar = (ImageView) view.findViewById(R.id.avatar_iv);
        this.name = (TextView) view.findViewById(R.id.name_tv);
        this.level = (TextView) view.findViewById(R.id.level_tv);
    }
}
