/*
 * Click handler for a thumbnail in an OrderProcessAdapter row; it keeps the adapter, the step's
 * full picture list and the tapped index, and on click asks the adapter to open the picture viewer
 * at that index.
 */
package com.eldaren.prints.engineer.adapter3;

import android.view.View;

import java.util.List;

final class ProcessImageClickListener implements View.OnClickListener {
    private final OrderProcessAdapter adapter;
    private final List images;
    private final int position;

    private ProcessImageClickListener(OrderProcessAdapter adapter, List images, int position) {
        this.adapter = adapter;
        this.images = images;
        this.position = position;
    }

    public static View.OnClickListener create(OrderProcessAdapter adapter, List images, int position) {
        return new ProcessImageClickListener(adapter, images, position);
    }

    @Override
    public void onClick(View v) {
         adapter.showImages(images, position, v);
    }
}
