/*
 * Plain holder for the row's child views, filled once in ContactItemView.setupView and kept as the
 * row's tag.
 */
package com.eldaren.prints.engineer.ui.view;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class ContactViewHolder {
	LinearLayout headerLayout;
	TextView headerTextView;
	ImageView avatarView;
	TextView nameView;
	TextView levelView;
    TextView companyView;
}
