/*
 * Click listener bound to one ConfirmDialog; each tap calls WorkTypeGridActivity.dismissDialog to
 * close it. onArchiveClick uses it as the confirm action of its one-button dialog.
 */
package com.eldaren.prints.engineer.ui.workbench;

import android.view.View;

import com.eldaren.prints.engineer.ui.dialog.ConfirmDialog;

final class DismissDialogListener implements View.OnClickListener {
  private final ConfirmDialog dialog;

  private DismissDialogListener(ConfirmDialog dialog) {
    this.dialog = dialog;
  }

  public static View.OnClickListener create(ConfirmDialog dialog) {
    return new DismissDialogListener(dialog);
  }

  @Override
  public void onClick(View view) {
    WorkTypeGridActivity.dismissDialog(dialog, view);
  }
}
