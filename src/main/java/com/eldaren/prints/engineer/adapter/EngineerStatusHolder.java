/*
 * Caches the avatar, name, status, reject and phone views of one status row, plus the adapter that
 * created it, for reuse when the row is recycled.
 */
package com.eldaren.prints.engineer.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class EngineerStatusHolder {
    final EngineerStatusAdapter owner;
    ImageView avatarView;
    TextView nameView;
    TextView statusView;
    TextView rejectView;
    ImageView phoneView;

    EngineerStatusHolder(EngineerStatusAdapter owner) {
        this.owner = owner;
    }
}
