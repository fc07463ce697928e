/*
 * Forwards each click to WorkInfoActivity.sendText with the clicked view; the target activity is
 * fixed when create builds the instance.
 */
package com.eldaren.prints.engineer.ui.create_work;

import android.view.View;

final class WorkInfoFifthClickListener implements View.OnClickListener {

  private final WorkInfoActivity activity;

  private WorkInfoFifthClickListener(final WorkInfoActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(final WorkInfoActivity activity) {
    return new WorkInfoFifthClickListener(activity);
  }

  @Override
  public void onClick(final View view) {
    this.activity.sendText(view);
  }
}
