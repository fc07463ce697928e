/*
 * Item click listener that hands each list item click to BrandManageActivity.onBrandItemClick,
 * passing on the parent, view, position and id unchanged. It is built only through create, since
 * the constructor is private.
 */
package com.eldaren.prints.engineer.ui.personservice;

import android.view.View;
import android.widget.AdapterView;

final class BrandManageItemClickListener implements AdapterView.OnItemClickListener {
    private final BrandManageActivity activity;

    private BrandManageItemClickListener(BrandManageActivity activity) {
        this.activity = activity;
    }

    public static AdapterView.OnItemClickListener create(BrandManageActivity activity) {
        return new BrandManageItemClickListener(activity);
    }

    @Override
    public void onItemClick(android.widget.AdapterView<?> parent, android.view.View view, int position,
                            long id) {
        activity.onBrandItemClick(parent, view, position, id);
    }
}
