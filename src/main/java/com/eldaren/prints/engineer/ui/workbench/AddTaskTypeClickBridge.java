/*
 * Click listener that passes each click and its view to the add-task-type activity's
 * onAddNodeClick; the private constructor makes create the only way to get one.
 */
package com.eldaren.prints.engineer.ui.workbench;

import android.view.View;

final class AddTaskTypeClickBridge implements View.OnClickListener {
    private final AddTaskTypeActivity activity;

    private AddTaskTypeClickBridge(AddTaskTypeActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(AddTaskTypeActivity activity) {
        return new AddTaskTypeClickBridge(activity);
    }

    @Override
    public void onClick(View view) {
        activity.onAddNodeClick(view);
    }
}
