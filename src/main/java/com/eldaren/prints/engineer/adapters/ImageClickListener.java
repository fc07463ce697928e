/*
 * Forwards a click on one of a comment's thumbnails to WorkInfoAdapter.viewImages with the
 * comment's whole picture list and this thumbnail's index, so the viewer opens on the tapped
 * picture among its siblings.
 */
package com.eldaren.prints.engineer.adapters;

import android.view.View;

import java.util.List;

final class ImageClickListener implements View.OnClickListener {
    private final WorkInfoAdapter adapter;
    private final List images;
    private final int index;

    private ImageClickListener(WorkInfoAdapter adapter, List images, int index) {
        this.adapter = adapter;
        this.images = images;
        this.index = index;
    }

    public static View.OnClickListener create(WorkInfoAdapter adapter, List images, int index) {
        return new ImageClickListener(adapter, images, index);
    }

    @Override
    public void onClick(View v) {
        adapter.viewImages(images, index, v);
    }
}
