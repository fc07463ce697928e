/*
 * Click listener that finishes PersonDetailMoreActivity, closing that screen when its bound view
 * is tapped.
 */
package com.eldaren.prints.engineer.ui.personservice;

import android.view.View;

class PersonDetailMoreBackListener implements View.OnClickListener {

    final PersonDetailMoreActivity activity;

    PersonDetailMoreBackListener(PersonDetailMoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
