/*
 * Caches one brand row's title and check icon so that recycled rows skip findViewById;
 * BrandChooseAdapter.getView keeps it in the row's tag.
 */
package com.eldaren.prints.engineer.mall.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class BrandViewHolder {
    final BrandChooseAdapter adapter;
    public TextView title;
    public ImageView selectIcon;

    BrandViewHolder(BrandChooseAdapter adapter) {
        this.adapter = adapter;
    }
}
