/*
 * Click handler for a picture in an OrderSettlementAdapter row; it keeps the adapter, that row's
 * picture list and the picture's index, and on click asks the adapter to open the picture viewer
 * at that index.
 */
package com.eldaren.prints.engineer.adapter3;

import android.view.View;

import java.util.List;

final class SettlementImageClickListener implements View.OnClickListener {
    private final OrderSettlementAdapter adapter;
    private final List images;
    private final int position;

    private SettlementImageClickListener(OrderSettlementAdapter adapter, List images, int position) {
        this.adapter = adapter;
        this.images = images;
        this.position = position;
    }

    public static View.OnClickListener create(OrderSettlementAdapter adapter, List images, int position) {
        return new SettlementImageClickListener(adapter, images, position);
    }

    @Override
    public void onClick(View v) {
         adapter.showImages(images, position, v);
    }
}
