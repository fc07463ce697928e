/*
 * Ties a click to the EditText captured at creation, so the serve detail activity's
 * submitRefuseReason receives that input field and the clicked view.
 */
package com.eldaren.prints.engineer.ui;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;

final class WorkingServeEditClickListener implements OnClickListener {

  private final WorkingServeDetailActivity activity;
  private final EditText input;

  private WorkingServeEditClickListener(WorkingServeDetailActivity activity, EditText input) {
    this.activity = activity;
    this.input = input;
  }

  /**
   * The input is fixed here and not looked up again at click time.
   */
  public static OnClickListener create(WorkingServeDetailActivity activity, EditText input) {
    return new WorkingServeEditClickListener(activity, input);
  }

  @Override public void onClick(View view) {
    activity.submitRefuseReason(input, view);
  }
}
