/*
 * Click listener that passes each click and its view to the work type list activity's onAddClick;
 * the private constructor makes create the only way to obtain one.
 */
package com.eldaren.prints.engineer.ui.workbench;

import android.view.View;

final class WorkTypeListSecondClickBridge implements View.OnClickListener {
    private final WorkTypeListActivity activity;

    private WorkTypeListSecondClickBridge(WorkTypeListActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(WorkTypeListActivity activity) {
        return new WorkTypeListSecondClickBridge(activity);
    }

    @Override
    public void onClick(View view) {
        activity.onAddClick(view);
    }
}
