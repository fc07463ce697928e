/*
 * Shared row click listener that passes the clicked row view to
 * BrandChooseAdapter.handleItemClick, which reads the position from the view's content
 * description.
 */
package com.eldaren.prints.engineer.mall.adapter;

import android.view.View;

final class BrandItemClickListener implements View.OnClickListener {
    private final BrandChooseAdapter adapter;

    private BrandItemClickListener(BrandChooseAdapter adapter) {
        this.adapter = adapter;
    }

    public static View.OnClickListener create(BrandChooseAdapter adapter) {
        return new BrandItemClickListener(adapter);
    }

    @Override
    public void onClick(View v) {
        this.adapter.handleItemClick(v);
    }
}
