/*
 * Click listener that passes every click, with its view, to BrandInfoEditActivity.onBackClick.
 * Instances come only from create, since the constructor is private.
 */
package com.eldaren.prints.engineer.ui.personservice;

import android.view.View;

final class BrandInfoSaveClickListener implements View.OnClickListener {
    private final BrandInfoEditActivity activity;

    private BrandInfoSaveClickListener(BrandInfoEditActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(BrandInfoEditActivity activity) {
        return new BrandInfoSaveClickListener(activity);
    }

    @Override
    public void onClick(android.view.View view) {
        activity.onBackClick(view);
    }
}
