/*
 * Relays each global-layout pass reported by a ViewTreeObserver to
 * WorkInfoActivity.onGlobalLayout; it keeps firing on every pass until it is removed from that
 * observer.
 */
package com.eldaren.prints.engineer.ui.create_work;

import android.view.ViewTreeObserver;

final class WorkInfoLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

  private final WorkInfoActivity activity;

  private WorkInfoLayoutListener(final WorkInfoActivity activity) {
    this.activity = activity;
  }

  public static ViewTreeObserver.OnGlobalLayoutListener create(final WorkInfoActivity activity) {
    return new WorkInfoLayoutListener(activity);
  }

  @Override
  public void onGlobalLayout() {
    this.activity.onGlobalLayout();
  }
}
