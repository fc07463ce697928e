/*
 * Caches a status row's text, choose icon and three line views, so WorkStatusAdapter can restyle
 * recycled rows without lookups.
 */
package com.eldaren.prints.engineer.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class WorkStatusHolder {
    final WorkStatusAdapter adapter;
    TextView statusView;
    ImageView chooseIcon;
    View lineTop;
    View lineBottomShort;
    View lineBottom;

    WorkStatusHolder(WorkStatusAdapter adapter) {
        this.adapter = adapter;
    }
}
