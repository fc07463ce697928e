/*
 * Holds one contact row's widgets, found once by ContactsAdapter.getView when the row is inflated
 * and kept as the row's tag for reuse.
 */
package com.eldaren.prints.engineer.adapter.contact;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class ContactViewHolder {

    final ContactsAdapter owner;

    LinearLayout header;
    TextView headerText;
    CheckBox checkBox;
    ImageView avatar;
    TextView nameText;

    TextView levelText;  // 技工头衔
    TextView companyText;// 所属企业


    ContactViewHolder(ContactsAdapter owner) {
        this.owner = owner;
    }

}
