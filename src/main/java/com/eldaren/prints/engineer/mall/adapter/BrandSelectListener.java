/*
 * Notified with the clicked row and its position after BrandChooseAdapter has recorded the new
 * selection.
 */
package com.eldaren.prints.engineer.mall.adapter;

import android.view.View;

public interface BrandSelectListener {
    void onBrandSelected(View item, int position);
}
