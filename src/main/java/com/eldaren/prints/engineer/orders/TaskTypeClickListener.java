/*
 * Listener for one task-type row, built only through create(). On click it hands its TaskTypeModel
 * to WorkTypeAdapter.openTaskType, which starts the grid screen for that type.
 */
package com.eldaren.prints.engineer.orders;

import android.view.View;

import com.eldaren.prints.engineer.models.workbench.TaskTypeModel;

final class TaskTypeClickListener implements View.OnClickListener {

    private final WorkTypeAdapter adapter;
    private final TaskTypeModel taskType;

    private TaskTypeClickListener(WorkTypeAdapter adapter, TaskTypeModel taskType) {
        this.adapter = adapter;
        this.taskType = taskType;
    }

    public static View.OnClickListener create(WorkTypeAdapter adapter, TaskTypeModel taskType) {
        return new TaskTypeClickListener(adapter, taskType);
    }

    @Override
    public void onClick(View v) {
        adapter.openTaskType(taskType, v);
    }
}
