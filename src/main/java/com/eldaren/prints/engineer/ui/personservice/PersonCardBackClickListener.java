/*
 * Click listener that finishes PersonCardActivity, closing that screen when its bound view is
 * tapped.
 */
package com.eldaren.prints.engineer.ui.personservice;

import android.view.View;

class PersonCardBackClickListener implements View.OnClickListener {

    final PersonCardActivity activity;

    PersonCardBackClickListener(PersonCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
