/*
 * Caches the six text views of one theme row, filled once by ThemeListAdapter when it inflates the
 * row, along with that adapter.
 */
package com.eldaren.prints.engineer.adapter2;

import android.widget.TextView;

class ThemeListHolder {
    TextView orderNumView;
    TextView taolunDescView;
    TextView personDescView;
    TextView startTimeView;
    TextView endTimeView;
    TextView createTimeView;

    final ThemeListAdapter adapter;

    ThemeListHolder(ThemeListAdapter adapter) {
        this.adapter = adapter;
    }
}
