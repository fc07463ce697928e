/*
 * Caches one person row's child views, found once when ChoosePersonAdapter inflates the row and
 * carried with it through setTag, and keeps the owning adapter.
 */
package com.eldaren.prints.engineer.adapter3;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

class ChoosePersonViewHolder
{
    View itemGroup;
    TextView headerText;
    TextView nameText;
    TextView levelText;
    ImageView iconView;
    CheckBox checkBox;

    final ChoosePersonAdapter adapter;

    ChoosePersonViewHolder(ChoosePersonAdapter adapter)
    {
        this.adapter = adapter;
    }
}
