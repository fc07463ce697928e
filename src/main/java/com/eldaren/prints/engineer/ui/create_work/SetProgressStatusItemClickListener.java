/*
 * Handles taps on the list backed by finishedStatusList. The tapped row's task_type_status becomes
 * the activity's selectedStatus and is copied into both status adapters.
 */
package com.eldaren.prints.engineer.ui.create_work;

import android.view.View;
import android.widget.AdapterView;

import com.eldaren.prints.engineer.models.create_work.WorkStateModel;

class SetProgressStatusItemClickListener implements AdapterView.OnItemClickListener {
    final SetProgressActivity activity;

    SetProgressStatusItemClickListener(SetProgressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes finishedStatusList directly, so the adapter rows must follow that
        // list's order.
        WorkStateModel model = activity.finishedStatusList.get(position);
        activity.selectedStatus = model.getTask_type_status();
        activity.progressingAdapter.setSelectedStatus(activity.selectedStatus);
        activity.finishedAdapter.setSelectedStatus(activity.selectedStatus);
    }
}
