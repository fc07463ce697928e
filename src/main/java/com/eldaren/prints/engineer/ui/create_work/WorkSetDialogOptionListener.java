/*
 * Passes a click on a ConfirmDialog option to WorkSetActivity.onImageSourceConfirmed, so the
 * activity receives the same dialog object this listener was created with, plus the clicked view.
 */
package com.eldaren.prints.engineer.ui.create_work;

import android.view.View;

import com.eldaren.prints.engineer.ui.dialog.ConfirmDialog;

final class WorkSetDialogOptionListener implements View.OnClickListener {

  private final WorkSetActivity activity;
  private final ConfirmDialog dialog;

  private WorkSetDialogOptionListener(final WorkSetActivity activity, final ConfirmDialog dialog) {
    this.activity = activity;
    this.dialog = dialog;
  }

  public static View.OnClickListener create(final WorkSetActivity activity, final ConfirmDialog dialog) {
    return new WorkSetDialogOptionListener(activity, dialog);
  }

  @Override
  public void onClick(final View view) {
    this.activity.onImageSourceConfirmed(this.dialog, view);
  }
}
