/*
 * Caches the image and title views of one HandselValidityAdapter row, attached as the row's tag.
 */
package com.eldaren.prints.engineer.adapter.account;

import android.widget.ImageView;
import android.widget.TextView;

class HandselValidityViewHolder {
    ImageView imageView;
    TextView titleView;
    final HandselValidityAdapter owner;

    HandselValidityViewHolder(HandselValidityAdapter owner){
        this.owner = owner;
    }
}
