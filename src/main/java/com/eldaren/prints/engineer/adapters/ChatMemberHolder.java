/*
 * Caches the name, avatar and level views of one chat member row, so they are looked up once.
 */
package com.eldaren.prints.engineer.adapters;

import android.widget.ImageView;
import android.widget.TextView;

class ChatMemberHolder {
    final ChatMemberAdapter adapter;
    TextView name;
    ImageView avatar;
    TextView level;

    ChatMemberHolder(ChatMemberAdapter adapter) {
        this.adapter = adapter;
    }
}
