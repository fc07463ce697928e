/*
 * Click listener that closes the person-choosing screen by finishing the activity it was built
 * with.
 */
package com.eldaren.prints.engineer.ui.create_order;

import android.view.View;

class ChoosePersonCloseClickListener implements View.OnClickListener {
    final ChoosePersonActivity activity;

    ChoosePersonCloseClickListener(ChoosePersonActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
