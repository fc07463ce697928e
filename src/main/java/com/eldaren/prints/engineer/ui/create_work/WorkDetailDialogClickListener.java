/*
 * Routes a click inside a ConfirmDialog to WorkDetailActivity.onConfirmDelete, so the activity
 * receives the dialog instance captured at creation together with the view that was clicked.
 */
package com.eldaren.prints.engineer.ui.create_work;

import android.view.View;

import com.eldaren.prints.engineer.ui.dialog.ConfirmDialog;

final class WorkDetailDialogClickListener implements View.OnClickListener {

  private final WorkDetailActivity activity;
  private final ConfirmDialog dialog;

  private WorkDetailDialogClickListener(final WorkDetailActivity activity, final ConfirmDialog dialog) {
    this.activity = activity;
    this.dialog = dialog;
  }

  public static View.OnClickListener create(final WorkDetailActivity activity, final ConfirmDialog dialog) {
    return new WorkDetailDialogClickListener(activity, dialog);
  }

  @Override
  public void onClick(final View view) {
    this.activity.onConfirmDelete(this.dialog, view);
  }
}
