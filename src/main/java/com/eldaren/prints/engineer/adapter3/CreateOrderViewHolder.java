/*
 * Holds one service cell's title and icon views, found once per inflated row, and the owning
 * CreateOrderAdapter.
 */
package com.eldaren.prints.engineer.adapter3;

import android.widget.ImageView;
import android.widget.TextView;

class CreateOrderViewHolder
{
    TextView title;
    ImageView icon;

    final CreateOrderAdapter adapter;

    CreateOrderViewHolder(CreateOrderAdapter adapter)
    {
        this.adapter = adapter;
    }
}
