package com.eldaren.prints.engineer.ui.workbench;

import android.view.View;

/**
 * Forwards a click on the reload button to WorkListActivity.onReloadClick. Instances come only
 * from create.
 */
final class WorkListReloadClickListener implements View.OnClickListener {
  private final WorkListActivity activity;

  private WorkListReloadClickListener(WorkListActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(WorkListActivity activity) {
    return new WorkListReloadClickListener(activity);
  }

  @Override
  public void onClick(View view) {
  activity.onReloadClick(view);
  }
}
