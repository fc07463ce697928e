/*
 * CategoryAdapter calls this after a row click has updated its selection, passing the tapped row
 * and its position.
 */
package com.eldaren.prints.engineer.mall.adapter;

import android.view.View;

public interface OnCategorySelectListener {
    void onCategorySelected(View view, int position);
}
