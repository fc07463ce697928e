/*
 * Caches one PersonIsReadAdapter row's views, including both divider lines that getView switches
 * between, so recycled rows skip findViewById.
 */
package com.eldaren.prints.engineer.adapter.personservice;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class PersonIsReadHolder {

    ImageView iconIv;

    TextView namesTv;

    TextView levelTv;

    TextView goTv;

    View centerLine;

    View lastLine;

    final PersonIsReadAdapter adapter;

    PersonIsReadHolder(PersonIsReadAdapter adapter) {
        this.adapter = adapter;
    }
}
