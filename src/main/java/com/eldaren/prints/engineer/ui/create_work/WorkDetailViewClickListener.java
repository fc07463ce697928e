/*
 * Sends each click on its view to WorkDetailActivity.onBackClick; instances are built only through
 * create, since the constructor is private.
 */
package com.eldaren.prints.engineer.ui.create_work;

import android.view.View;

final class WorkDetailViewClickListener implements View.OnClickListener {

    private final WorkDetailActivity activity;

    private WorkDetailViewClickListener(final WorkDetailActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(final WorkDetailActivity activity) {
        return new WorkDetailViewClickListener(activity);
    }

    @Override
    public void onClick(final View view) {
        this.activity.onBackClick(view);
    }
}
