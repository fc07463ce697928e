/*
 * Checks the add-task-type form before submitting. The trimmed name must be non-empty, and the
 * activity's node list must be non-null and non-empty; otherwise a toast names what is missing.
 */
package com.eldaren.prints.engineer.ui.workbench;

import android.text.TextUtils;
import android.view.View;

import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.util.ToastUtils;

class AddTaskTypeSubmitClickListener implements View.OnClickListener {
   final AddTaskTypeActivity activity;

   AddTaskTypeSubmitClickListener(AddTaskTypeActivity activity) {
      this.activity = activity;
   }

   public void onClick(View v) {
      // Because of the trim, a name of only spaces, such as "   ", counts as empty.
      String name = this.activity.nameInput.getText().toString().trim();
      if(TextUtils.isEmpty(name)) {
         ToastUtils.showToastRes(R.string.text_add_task_type_name_tips);
      } else if(this.activity.nodes != null && !this.activity.nodes.isEmpty()) {
         this.activity.submitTaskType(name);
      } else {
         ToastUtils.showToastRes(R.string.text_add_task_type_node_tips);
      }

   }
}
