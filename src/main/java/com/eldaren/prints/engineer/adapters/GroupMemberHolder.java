/*
 * Caches the name, avatar and level views of one group member row for reuse.
 */
package com.eldaren.prints.engineer.adapters;

import android.widget.ImageView;
import android.widget.TextView;

class GroupMemberHolder {
    final GroupMemberAdapter adapter;
    TextView name;
    ImageView avatar;
    TextView level;

    GroupMemberHolder(GroupMemberAdapter adapter) {
        this.adapter = adapter;
    }
}
