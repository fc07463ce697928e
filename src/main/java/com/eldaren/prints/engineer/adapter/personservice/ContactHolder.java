/*
 * Caches the views of one contact row so ContactsAdapter can rebind a recycled row without looking
 * its children up again.
 */
package com.eldaren.prints.engineer.adapter.personservice;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class ContactHolder {

    LinearLayout headerLayout;

    TextView headerText;

    /**
     * When disabled, the row was drawn for a chosen user.
     */
    CheckBox checkBox;

    ImageView userIcon;

    TextView userName;

    TextView userLevel;

    final ContactsAdapter adapter;

    ContactHolder(ContactsAdapter adapter) {
        this.adapter = adapter;
    }
}
