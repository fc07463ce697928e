/*
 * Adapts ObservableScrollView scroll callbacks to ContactsFragment by passing each event unchanged
 * to its package-private onScrollChanged, which toggles the pinned top bar; outside code builds
 * one only through create.
 */
package com.eldaren.prints.engineer.ui.fragments;

import com.eldaren.prints.engineer.ui.view.ObservableScrollView;
import com.eldaren.prints.engineer.ui.view.ScrollViewListener;

final class ScrollForwarder implements ScrollViewListener {
    private final ContactsFragment owner;

    private ScrollForwarder(ContactsFragment owner) {
        this.owner = owner;
    }

    public static ScrollViewListener create(ContactsFragment owner) {
        return new ScrollForwarder(owner);
    }

    @Override
    public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
        owner.onScrollChanged(scrollView, x, y, oldx, oldy);
    }
}
