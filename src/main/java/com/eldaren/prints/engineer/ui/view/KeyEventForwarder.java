/*
 * Forwards each key event to the owning ListDialog's keyListener, read again at every key press.
 * If no listener is set, the key press throws NullPointerException.
 */
package com.eldaren.prints.engineer.ui.view;

import android.view.KeyEvent;
import android.view.View;

class KeyEventForwarder implements View.OnKeyListener {
    final ListDialog owner;

    KeyEventForwarder(ListDialog owner) {
        this.owner = owner;
    }

    @Override
    public boolean onKey(View view, int i, KeyEvent event) {
        if (owner.keyListener == null) {
            throw new NullPointerException("keyListener should not be null");
        }

        return owner.keyListener.onKey(view, i, event);
    }
}
