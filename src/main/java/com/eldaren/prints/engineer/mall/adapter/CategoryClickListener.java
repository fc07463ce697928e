/*
 * Passes every click on a category row to the adapter's onItemClick, so one instance can serve all
 * rows.
 */
package com.eldaren.prints.engineer.mall.adapter;

import android.view.View;
import android.view.View.OnClickListener;

final class CategoryClickListener implements OnClickListener {

    private final CategoryAdapter adapter;

    private CategoryClickListener(CategoryAdapter adapter) {
        this.adapter = adapter;
    }

    public static OnClickListener create(CategoryAdapter adapter) {
        return new CategoryClickListener(adapter);
    }

    @Override
    public void onClick(View view) {
        adapter.onItemClick(view);
    }
}
