/*
 * Forwards each click to WorkDetailActivity.onPigeonholeClick with the clicked view; it holds only
 * the activity reference and has no state of its own.
 */
package com.eldaren.prints.engineer.ui.create_work;

import android.view.View;

final class WorkDetailSubmitClickListener implements View.OnClickListener {

  private final WorkDetailActivity activity;

  private WorkDetailSubmitClickListener(final WorkDetailActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(final WorkDetailActivity activity) {
    return new WorkDetailSubmitClickListener(activity);
  }

  @Override
  public void onClick(final View view) {
    this.activity.onPigeonholeClick(view);
  }
}
