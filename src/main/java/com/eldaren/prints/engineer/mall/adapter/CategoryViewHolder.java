/*
 * Holds a category row's title and icon views so that recycled rows skip findViewById.
 */
package com.eldaren.prints.engineer.mall.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class CategoryViewHolder {

    final CategoryAdapter adapter;

    public TextView title;
    public ImageView icon;

    CategoryViewHolder(CategoryAdapter adapter) {
        this.adapter = adapter;
    }
}
