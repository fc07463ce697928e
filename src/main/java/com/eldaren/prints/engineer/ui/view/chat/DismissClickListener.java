/*
 * Routes a click, with its view, to the owning ChatAddButton's onDismissClick method.
 */
package com.eldaren.prints.engineer.ui.view.chat;

import android.view.View;

final class DismissClickListener implements View.OnClickListener {
    private final ChatAddButton owner;

    private DismissClickListener(ChatAddButton owner) {
        this.owner = owner;
    }

    /**
     * The private constructor leaves this factory as the only way to build one.
     */
    public static View.OnClickListener create(ChatAddButton owner) {
        return new DismissClickListener(owner);
    }

    @Override
    public void onClick(View v) {
        owner.onDismissClick(v);
    }
}
