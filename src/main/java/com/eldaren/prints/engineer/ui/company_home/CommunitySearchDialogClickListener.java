/*
 * Wraps a ConfirmDialog in a click handler that calls the static
 * CommunitySearchActivity.dismissDialog with that dialog and the clicked view. It holds only the
 * dialog, not an activity instance.
 */
package com.eldaren.prints.engineer.ui.company_home;

final class CommunitySearchDialogClickListener implements android.view.View.OnClickListener {
  private final com.eldaren.prints.engineer.ui.dialog.ConfirmDialog dialog;

  private CommunitySearchDialogClickListener(
      com.eldaren.prints.engineer.ui.dialog.ConfirmDialog dialog) {
    this.dialog = dialog;
  }

  public static android.view.View.OnClickListener create(
      com.eldaren.prints.engineer.ui.dialog.ConfirmDialog dialog) {
    return new CommunitySearchDialogClickListener(dialog);
  }

  @java.lang.Override
  public void onClick(android.view.View view) {
    CommunitySearchActivity.dismissDialog(dialog,view);
  }
}
