/*
 * Captures one image position when created, and on each click hands that position and the clicked
 * view to CreateWorkActivity.removeImage; the position is final, so it stays the index given at
 * creation.
 */
package com.eldaren.prints.engineer.ui.create_work;

import android.view.View;

final class CreateWorkIndexedClickListener implements View.OnClickListener {
    private final CreateWorkActivity activity;
    private final int position;

    private CreateWorkIndexedClickListener(CreateWorkActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    public static View.OnClickListener create(CreateWorkActivity activity, int position) {
        return new CreateWorkIndexedClickListener(activity, position);
    }

    @Override
    public void onClick(View view) {
        activity.removeImage(position, view);
    }
}
