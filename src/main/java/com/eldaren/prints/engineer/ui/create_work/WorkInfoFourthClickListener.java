/*
 * Forwards each click to WorkInfoActivity.onAddImageClick, passing the view that was clicked; its
 * only state is the activity given to create.
 */
package com.eldaren.prints.engineer.ui.create_work;

import android.view.View;

final class WorkInfoFourthClickListener implements View.OnClickListener {

  private final WorkInfoActivity activity;

  private WorkInfoFourthClickListener(final WorkInfoActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(final WorkInfoActivity activity) {
    return new WorkInfoFourthClickListener(activity);
  }

  @Override
  public void onClick(final View view) {
    this.activity.onAddImageClick(view);
  }
}
