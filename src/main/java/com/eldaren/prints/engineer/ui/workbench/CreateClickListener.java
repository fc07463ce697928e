/*
 * Click listener, built through create, that sends every tap to
 * WorkTypeGridActivity.onArchiveClick; setupStatusList installs it as the next button.
 */
package com.eldaren.prints.engineer.ui.workbench;

import android.view.View;

final class CreateClickListener implements View.OnClickListener {
  private final WorkTypeGridActivity activity;

  private CreateClickListener(WorkTypeGridActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(WorkTypeGridActivity activity) {
    return new CreateClickListener(activity);
  }

  @Override
  public void onClick(View view) {
  activity.onArchiveClick(view);
  }
}
