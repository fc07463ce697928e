/*
 * Looks up the icon, name and divider views of one company row once, when built from the row view
 * it is given, and keeps the adapter that created it. The view must come from a layout that holds
 * those ids.
 */
package com.eldaren.prints.engineer.adapter2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldaren.prints.engineer.R;

class CompanyHolder {
    final CompanyAdapter adapter;
    ImageView icon;
    TextView nameView;
    View line;
    public CompanyHolder(CompanyAdapter adapter, View view) {
        this.adapter = adapter;
        this.icon = (ImageView) view.findViewById(R.id.customer_company_icon_iv);
        this.nameView = (TextView) view.findViewById(R.id.company_name_tv);
        this.line = view.findViewById(R.id.line_v);
    }
}
