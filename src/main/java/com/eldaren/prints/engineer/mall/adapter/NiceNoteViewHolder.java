/*
 * Caches a note row's goods container, title, buttons and status label so that recycled rows skip
 * lookups; NiceNoteAdapter keeps it in the row tag and refills itemLayout on every bind.
 */
package com.eldaren.prints.engineer.mall.adapter;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

class NiceNoteViewHolder {
    final NiceNoteAdapter adapter;
    LinearLayout itemLayout;
    TextView devName;
    Button detailButton;
    Button orderButton;
    TextView statusText;

    NiceNoteViewHolder(NiceNoteAdapter adapter) {
        this.adapter = adapter;
    }
}
