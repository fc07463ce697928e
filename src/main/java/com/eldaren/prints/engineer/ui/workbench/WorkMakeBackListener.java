/*
 * Click listener that finishes the WorkMakeActivity it holds; setupTitle attaches it to the back
 * area.
 */
package com.eldaren.prints.engineer.ui.workbench;

import android.view.View;

class WorkMakeBackListener implements View.OnClickListener {
  final WorkMakeActivity activity;

  WorkMakeBackListener(WorkMakeActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
  activity.finish();
  }
}
