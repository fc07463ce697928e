/*
 * Click handler for a ConfirmDialog tied to one image. It captures the dialog and the image
 * position, then on click calls WorkSetActivity.removeImage with both and the view.
 */
package com.eldaren.prints.engineer.ui.create_work;

import android.view.View;

import com.eldaren.prints.engineer.ui.dialog.ConfirmDialog;

final class WorkSetDialogClickListener implements View.OnClickListener {

  private final WorkSetActivity activity;
  private final ConfirmDialog dialog;
  /**
   * The position is fixed at creation and is not re-read when the click happens.
   */
  private final int position;

  private WorkSetDialogClickListener(final WorkSetActivity activity, final ConfirmDialog dialog, final int position) {
    this.activity = activity;
    this.dialog = dialog;
    this.position = position;
  }

  public static View.OnClickListener create(final WorkSetActivity activity, final ConfirmDialog dialog,
      final int position) {
    return new WorkSetDialogClickListener(activity, dialog, position);
  }

  @Override
  public void onClick(final View view) {
    this.activity.removeImage(this.dialog, this.position, view);
  }
}
