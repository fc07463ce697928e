/*
 * Caches the four child views of one community row so getView does not look them up again, and
 * keeps the adapter that created it.
 */
package com.eldaren.prints.engineer.adapter2;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

class CommunityHolder {
    FrameLayout iconContainer;
    TextView nameView;
    View centerLine;
    View lastLine;
    final CommunityAdapter adapter;

    CommunityHolder(CommunityAdapter adapter) {
        this.adapter = adapter;
    }
}
