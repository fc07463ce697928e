/*
 * Click listener that finishes PersonActivity, closing that screen when its bound view is tapped.
 */
package com.eldaren.prints.engineer.ui.personservice;

import android.view.View;

class PersonBackClickListener implements View.OnClickListener {

    final PersonActivity activity;

    PersonBackClickListener(PersonActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
