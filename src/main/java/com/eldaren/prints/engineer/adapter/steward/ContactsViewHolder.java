/*
 * Caches the header and content views of one contact row, set once after inflation, so
 * ContactsAdapter can rebind a recycled row without new lookups.
 */
package com.eldaren.prints.engineer.adapter.steward;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class ContactsViewHolder {

    final ContactsAdapter adapter;

    ContactsViewHolder(ContactsAdapter adapter) {
        this.adapter = adapter;
    }

    LinearLayout headerLayout;
    TextView headerText;

    CheckBox checkBox;
    ImageView avatar;
    TextView nameText;
    TextView levelText;


}
