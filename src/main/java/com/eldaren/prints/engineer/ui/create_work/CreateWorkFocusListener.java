/*
 * Relays every focus change of the view it is set on to CreateWorkActivity.onPriceFocusChange,
 * whether focus is gained or lost; hasFocus is true on gain and false on loss.
 */
package com.eldaren.prints.engineer.ui.create_work;

import android.view.View;

final class CreateWorkFocusListener implements View.OnFocusChangeListener {
    private final CreateWorkActivity activity;

    private CreateWorkFocusListener(CreateWorkActivity activity) {
        this.activity = activity;
    }

    public static View.OnFocusChangeListener create(CreateWorkActivity activity) {
        return new CreateWorkFocusListener(activity);
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        activity.onPriceFocusChange(view, hasFocus);
    }
}
