/*
 * Connects a View click to a ChatAddButton's onDevelopCustomerClick, passing the clicked view
 * along; the owner stays referenced for as long as the listener is attached.
 */
package com.eldaren.prints.engineer.ui.view.chat;

import android.view.View;

/**
 * Sends clicks to the owner's onDevelopCustomerClick; instances come only from create().
 */
final class DevelopCustomerClickListener implements View.OnClickListener {
    private final ChatAddButton owner;
    private DevelopCustomerClickListener(ChatAddButton owner) {
        this.owner = owner;
    }
    public static View.OnClickListener create(ChatAddButton owner) {
        return new DevelopCustomerClickListener(owner);
    }
    @Override
    public void onClick(View v) {
        owner.onDevelopCustomerClick(v);
    }
}
