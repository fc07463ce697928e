/*
 * Finds the name, department, level and phone views of one contact row by id in the row's root
 * view, once at construction. CustomerContactAdapter stores it as the row's tag and reuses it
 * whenever the row is recycled.
 */
package com.eldaren.prints.engineer.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldaren.prints.engineer.R;

class CustomerContactHolder {
    final CustomerContactAdapter adapter;
    TextView nameView;
    TextView departmentView;
    TextView levelView;
    ImageView phoneView;

    public CustomerContactHolder(CustomerContactAdapter adapter, View rootView) {
        this.adapter = adapter;
        nameView = (TextView) rootView.findViewById(R.id.customer_contact_name_tv);
        departmentView = (TextView) rootView.findViewById(R.id.customer_contact_department_tv);
        levelView = (TextView) rootView.findViewById(R.id.customer_contact_level_tv);
        phoneView = (ImageView) rootView.findViewById(R.id.contact_phone_iv);
    }
}
