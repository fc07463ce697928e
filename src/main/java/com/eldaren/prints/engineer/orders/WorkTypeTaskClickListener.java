/*
 * Listener for one task row, built only through create(). On click it hands its WorkTypeTaskModel
 * to WorkTypeTaskAdapter.openTaskDetail, which chooses and opens the detail screen.
 */
package com.eldaren.prints.engineer.orders;

import android.view.View;

import com.eldaren.prints.engineer.models.workbench.WorkTypeTaskModel;

final class WorkTypeTaskClickListener implements View.OnClickListener {
    private final WorkTypeTaskAdapter adapter;
    private final WorkTypeTaskModel task;

    private WorkTypeTaskClickListener(WorkTypeTaskAdapter adapter, WorkTypeTaskModel task) {
        this.adapter = adapter;
        this.task = task;
    }

    public static View.OnClickListener create(WorkTypeTaskAdapter adapter, WorkTypeTaskModel task) {
        return new WorkTypeTaskClickListener(adapter, task);
    }

    @Override
    public void onClick(View v) {
        adapter.openTaskDetail(task, v);
    }
}
