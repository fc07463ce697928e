/*
 * Click handler that WorkTypeAdapter attaches to rows whose task type is -1. It opens
 * WorkTypeListActivity for the task type with pigeonhole fixed at 1 and type 3. Factory and
 * company extras are added only when the adapter's entryType is 2. The screen starts for a result
 * with request code 222, so adapter.context must be an Activity.
 */
package com.eldaren.prints.engineer.orders;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.eldaren.prints.engineer.models.workbench.TaskTypeModel;
import com.eldaren.prints.engineer.ui.workbench.WorkTypeListActivity;

class TaskTypeListClickListener implements View.OnClickListener {

    final WorkTypeAdapter adapter;
    final TaskTypeModel taskType;

    TaskTypeListClickListener(WorkTypeAdapter adapter, TaskTypeModel taskType) {
        this.adapter = adapter;
        this.taskType = taskType;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, WorkTypeListActivity.class);
        // Pigeonhole is always 1 here, whereas openTaskType passes the adapter's own pigeonhole.
        intent.putExtra("key_pigeonhole", 1);
        intent.putExtra("key_type", 3);
        intent.putExtra("key_task_type", taskType.getTask_type());
        intent.putExtra("key_task_name", taskType.getTask_type_title());
        // Factory and company fields are read at click time, so their values come from the most
        // recent setFactoryInfo and setCompanyInfo calls.
        if (adapter.entryType == 2) {
            intent.putExtra("key_entry_type", 2);
            intent.putExtra("key_factory_id", adapter.factoryId);
            intent.putExtra("key_factory_is_temp", adapter.factoryIsTemp);
            intent.putExtra("key_company_name", adapter.companyName);
            intent.putExtra("key_company_id", adapter.companyId);
        } else {
            intent.putExtra("key_entry_type", 1);
        }
        ((Activity) adapter.context).startActivityForResult(intent, 222);
    }


}
