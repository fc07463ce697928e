/*
 * Returns the tapped entry of the activity's proceedStatusList as its result and finishes it. The
 * result Intent carries the entry's task type status and status description, with finish flag 0,
 * whereas ProgressFinishItemClickListener sends 1 for entries of finishedStatusList.
 */
package com.eldaren.prints.engineer.ui.create_work;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.eldaren.prints.engineer.models.create_work.WorkStateModel;

class ProgressCurrentItemClickListener implements AdapterView.OnItemClickListener {

    final CurrentProgressActivity activity;

    ProgressCurrentItemClickListener(CurrentProgressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes proceedStatusList directly, so the adapter must show that same list
        // in the same order.
        WorkStateModel stateModel = activity.proceedStatusList.get(position);
        Intent data = new Intent();
        data.putExtra("return_extra_model_current_type", stateModel.getTask_type_status());
        data.putExtra("return_extra_model_current_name", stateModel.getStatus_desc());
        data.putExtra("return_extra_model_current_finish", 0);
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }
}
