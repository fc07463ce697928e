/*
 * Hands every click on the view it is attached to straight to WorkDetailActivity.onSetClick,
 * keeping a reference to that one activity for the listener's whole lifetime.
 */
package com.eldaren.prints.engineer.ui.create_work;

import android.view.View;

final class WorkDetailButtonClickListener implements View.OnClickListener {

  private final WorkDetailActivity activity;

  private WorkDetailButtonClickListener(final WorkDetailActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(final WorkDetailActivity activity) {
    return new WorkDetailButtonClickListener(activity);
  }

  @Override
  public void onClick(final View view) {
    this.activity.onSetClick(view);
  }
}
