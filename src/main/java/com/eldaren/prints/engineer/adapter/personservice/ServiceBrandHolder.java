/*
 * Holds the icon and name views of one ServiceBrandAdapter row, found once in the constructor from
 * the inflated row view.
 */
package com.eldaren.prints.engineer.adapter.personservice;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldaren.prints.engineer.R;

class ServiceBrandHolder {

    /**
     * The owning adapter, fixed at construction.
     */
    final ServiceBrandAdapter adapter;
    ImageView iconIv;
    TextView brandTv;

    public ServiceBrandHolder(ServiceBrandAdapter adapter, View converView) {
        this.adapter = adapter;
        this.iconIv = (ImageView) converView.findViewById(R.id.brand_iv);
        this.brandTv = (TextView) converView.findViewById(R.id.brand_tv);
    }
}
