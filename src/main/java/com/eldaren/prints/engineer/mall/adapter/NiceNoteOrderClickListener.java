/*
 * Click listener for a note row's order button; it keeps a reference to its adapter, and its
 * onClick has no body, so taps do nothing.
 */
package com.eldaren.prints.engineer.mall.adapter;

import android.view.View;

class NiceNoteOrderClickListener implements View.OnClickListener {
    final NiceNoteAdapter adapter;

    NiceNoteOrderClickListener(NiceNoteAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {

    }
}
