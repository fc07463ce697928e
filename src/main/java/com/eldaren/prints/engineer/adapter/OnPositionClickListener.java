/*
 * Callback interface that receives the position of a clicked item.
 */
package com.eldaren.prints.engineer.adapter;

public interface OnPositionClickListener {
    void onItemClick(int position);
}
