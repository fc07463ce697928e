/*
 * Caches the avatar, name and level views of one chat member cell, stored as the cell's tag.
 */
package com.eldaren.prints.engineer.adapter.steward;

import android.widget.ImageView;
import android.widget.TextView;

class ChatMemberViewHolder {

	final ChatMemberAdapter owner;

	ImageView avatar;
	TextView name;
	TextView levelText;

	ChatMemberViewHolder(ChatMemberAdapter owner) {
		this.owner = owner;
	}

}
