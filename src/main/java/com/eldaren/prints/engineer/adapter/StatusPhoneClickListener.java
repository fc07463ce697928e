/*
 * Forwards a tap on a status row's phone icon to the adapter's StatusActionListener, passing the
 * row position captured when the row was bound.
 */
package com.eldaren.prints.engineer.adapter;

import android.view.View;

class StatusPhoneClickListener implements View.OnClickListener {
    final EngineerStatusAdapter owner;
    final int position;

    StatusPhoneClickListener(EngineerStatusAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (owner.listener != null) {
            owner.listener.onCallClick(position);
        }
    }
}
