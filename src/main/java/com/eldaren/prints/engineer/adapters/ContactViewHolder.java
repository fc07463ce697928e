/*
 * Caches the views of one contact-list row so that ContactsAdapter.getView can rebind a recycled
 * row, found through the row's tag, without repeating findViewById lookups.
 */
package com.eldaren.prints.engineer.adapters;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class ContactViewHolder {
    final ContactsAdapter adapter;

    LinearLayout headerLayout;
    TextView headerText;
    CheckBox checkBox;

    ImageView iconView;
    TextView nameView;
    TextView levelView;

    ContactViewHolder(ContactsAdapter adapter) {
        this.adapter = adapter;
    }
}
