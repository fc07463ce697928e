package com.eldaren.prints.engineer.ui.workbench;

import android.view.View;

/**
 * Forwards a click to WorkListActivity.onBackClick. Instances come only from create.
 */
final class WorkListBackClickListener implements View.OnClickListener {
  private final WorkListActivity activity;

  private WorkListBackClickListener(WorkListActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(WorkListActivity activity) {
    return new WorkListBackClickListener(activity);
  }

  @Override
  public void onClick(View view) {
  activity.onBackClick(view);
  }
}
