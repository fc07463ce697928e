/*
 * Caches one PersonSearchAdapter row's views, including its two divider lines, so recycled rows
 * skip findViewById.
 */
package com.eldaren.prints.engineer.adapter.personservice;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class PersonSearchHolder {

    ImageView iconIv;

    TextView namesTv;

    TextView aboutTv;

    View centerLine;

    View lastLine;

    final PersonSearchAdapter adapter;

    PersonSearchHolder(PersonSearchAdapter adapter) {
        this.adapter = adapter;
    }
}
