/*
 * Maps three status buttons to task status codes 2, 3 and 4, with matching dialog title and
 * message strings, and opens a choice dialog only when the chosen code differs from the current
 * one.
 */
package com.eldaren.prints.engineer.ui;

import android.view.View;
import android.view.View.OnClickListener;

import com.eldaren.prints.engineer.R;

class WorkStatusClickListener implements OnClickListener {

  final WorkingServeDetailActivity activity;

  WorkStatusClickListener(WorkingServeDetailActivity activity) {
    this.activity = activity;
  }

  @Override public void onClick(View view) {
    // Defaults of the ensure title, no message (0) and the current status mean an unknown view id
    // shows no dialog.
    int status = R.string.text_e_set_status_ensure;
    int task_status = activity.detail.getTask_status();
    int message = 0;
    switch (view.getId()) {
      case R.id.send_status_0: {
        task_status = 2;
        break;
      }
      case R.id.send_status_1: {
        task_status = 3;
        status = R.string.text_e_set_status_working;
        break;
      }
      case R.id.send_status_2: {
        task_status = 4;
        status = R.string.text_e_set_status_finished_title;
        message = R.string.text_e_set_status_finished_msg;
        break;
      }
      default:
    }

    // Example: send_status_1 on a task already at 3 keeps the codes equal, so nothing opens.
    if (task_status != activity.detail.getTask_status()) {
      activity.showChoiceDialog(task_status, status, message);
    }
  }
}
