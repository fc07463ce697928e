/*
 * Click listener bound to one task node row: it holds that row's text field and node model and, on
 * click, passes both with the clicked view to the activity's onNodeEditClick.
 */
package com.eldaren.prints.engineer.ui.workbench;

import android.view.View;
import android.widget.EditText;

import com.eldaren.prints.engineer.models.workbench.TaskNodeModel;

final class AddTaskTypeNodeClickListener implements View.OnClickListener {
    private final AddTaskTypeActivity activity;
    private final EditText text;
    private final TaskNodeModel model;

    private AddTaskTypeNodeClickListener(AddTaskTypeActivity activity, EditText text, TaskNodeModel model) {
        this.activity = activity;
        this.text = text;
        this.model = model;
    }

    public static View.OnClickListener create(AddTaskTypeActivity activity, EditText text, TaskNodeModel model) {
        return new AddTaskTypeNodeClickListener(activity, text, model);
    }

    @Override
    public void onClick(View view) {
        // The field and model are fixed at creation, so each row needs its own listener instance.
        activity.onNodeEditClick(text, model, view);
    }
}
