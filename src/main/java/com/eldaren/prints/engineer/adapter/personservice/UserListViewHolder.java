/*
 * Holds the avatar, arrow, name and level views of one user row; UserListAdapter fills them in
 * after inflating the row and keeps the holder in its tag.
 */
package com.eldaren.prints.engineer.adapter.personservice;

import android.widget.ImageView;
import android.widget.TextView;

class UserListViewHolder {
    ImageView avatar;
    ImageView arrow;
    TextView name;
    TextView level;

    final UserListAdapter adapter;

    UserListViewHolder(UserListAdapter adapter) {
        this.adapter = adapter;
    }
}
