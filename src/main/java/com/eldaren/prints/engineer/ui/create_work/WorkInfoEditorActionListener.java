/*
 * Delegates editor actions from a TextView to WorkInfoActivity.onEditorAction and returns its
 * boolean unchanged, so the activity alone decides whether the action counts as consumed.
 */
package com.eldaren.prints.engineer.ui.create_work;

import android.view.KeyEvent;
import android.widget.TextView;

final class WorkInfoEditorActionListener implements TextView.OnEditorActionListener {

  private final WorkInfoActivity activity;

  private WorkInfoEditorActionListener(final WorkInfoActivity activity) {
    this.activity = activity;
  }

  public static TextView.OnEditorActionListener create(final WorkInfoActivity activity) {
    return new WorkInfoEditorActionListener(activity);
  }

  @Override
  public boolean onEditorAction(final TextView view, final int actionId, final KeyEvent event) {
    return this.activity.onEditorAction(view, actionId, event);
  }
}
