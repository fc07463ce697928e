/*
 * Caches the child views of one inflated contact row, so ContactAdapter looks them up once per row
 * rather than on every bind. The constructor runs only when a new row is inflated, so the arrow is
 * made visible there and getView never changes it.
 */
package com.eldaren.prints.engineer.adapter.organization;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldaren.prints.engineer.R;

class ContactViewHolder {
    ImageView icon;
    ImageView arrow;
    TextView name;
    TextView principal;
    TextView level;
    View line;
    final ContactAdapter adapter;

    public ContactViewHolder(ContactAdapter adapter, View view) {
        this.adapter = adapter;
        this.icon = (ImageView) view.findViewById(R.id.contact_icon_iv);
        this.arrow = (ImageView) view.findViewById(R.id.contact_arrow_iv);
        this.name = (TextView) view.findViewById(R.id.contact_name_tv);
        this.principal = (TextView) view.findViewById(R.id.tag_principal_tv);
        this.level = (TextView) view.findViewById(R.id.contact_level_tv);
        this.line = view.findViewById(R.id.line);
        this.arrow.setVisibility(View.VISIBLE);
    }
}
