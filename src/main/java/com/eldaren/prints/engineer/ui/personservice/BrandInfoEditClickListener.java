/*
 * Click listener that passes every click, with its view, to BrandInfoEditActivity.onSaveClick.
 * Instances come only from create, since the constructor is private.
 */
package com.eldaren.prints.engineer.ui.personservice;

import android.view.View;

final class BrandInfoEditClickListener implements View.OnClickListener {
    private final BrandInfoEditActivity activity;

    private BrandInfoEditClickListener(BrandInfoEditActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(BrandInfoEditActivity activity) {
        return new BrandInfoEditClickListener(activity);
    }

    @Override
    public void onClick(android.view.View view) {
        activity.onSaveClick(view);
    }
}
