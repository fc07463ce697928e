/*
 * Caches the title TextView of one service row for reuse when its view is recycled.
 */
package com.eldaren.prints.engineer.adapter.approve;

import android.widget.TextView;

class ApproveServiceHolder {
    final ApproveServiceAdapter adapter;
    TextView title;

    ApproveServiceHolder(ApproveServiceAdapter adapter) {
        this.adapter = adapter;
    }
}
