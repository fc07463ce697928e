/*
 * Holds the child views looked up once from an inflated company row, so binding can reuse them
 * without searching again.
 */
package com.eldaren.prints.engineer.ui.view.steward;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class CompanyViewHolder {
    TextView headerTextView;
    LinearLayout headerLayout;
    ImageView iconView;
    TextView nameView;

    TextView autoAddStateView;
    TextView stewardStateView;
    TextView stewardNoView;
    LinearLayout idLayout;
}
