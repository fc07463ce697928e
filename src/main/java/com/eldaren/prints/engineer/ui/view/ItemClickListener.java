package com.eldaren.prints.engineer.ui.view;

import android.view.View;

/**
 * Receives a tap on an item view with its position.
 */
public interface ItemClickListener {
    void onItemClick(View view, int position);
}
