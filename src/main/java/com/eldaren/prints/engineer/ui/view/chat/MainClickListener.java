/*
 * Routes a click, with its view, to the owning ChatAddButton's onMainClick method.
 */
package com.eldaren.prints.engineer.ui.view.chat;

import android.view.View;

final class MainClickListener implements View.OnClickListener {
    private final ChatAddButton owner;

    private MainClickListener(ChatAddButton owner) {
        this.owner = owner;
    }

    /**
     * The private constructor leaves this factory as the only way to build one.
     */
    public static View.OnClickListener create(ChatAddButton owner) {
        return new MainClickListener(owner);
    }

    @Override
    public void onClick(View v) {
        owner.onMainClick(v);
    }
}
