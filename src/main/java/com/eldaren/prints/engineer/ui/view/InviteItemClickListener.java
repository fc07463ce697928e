/*
 * Holds the InviteItemView it was created for. A click passed to it takes no action.
 */
package com.eldaren.prints.engineer.ui.view;

import android.view.View;

class InviteItemClickListener implements View.OnClickListener {
    final InviteItemView owner;

    InviteItemClickListener(InviteItemView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
    }

}
