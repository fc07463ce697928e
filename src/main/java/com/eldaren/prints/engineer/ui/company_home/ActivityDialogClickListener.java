/*
 * Ties a confirm dialog to CompanyHomeActivity: each click calls confirmAddCompany with the dialog
 * captured by create() and the clicked view, so the activity knows which dialog instance to act
 * on.
 */
package com.eldaren.prints.engineer.ui.company_home;

import android.view.View;

import com.eldaren.prints.engineer.ui.dialog.ConfirmDialog;

final class ActivityDialogClickListener implements android.view.View.OnClickListener {
  private final CompanyHomeActivity activity;

  /**
   * Fixed at construction, so each dialog instance needs its own listener.
   */
  private final ConfirmDialog dialog;

  private ActivityDialogClickListener(CompanyHomeActivity activity, ConfirmDialog dialog) {
    this.activity = activity;
    this.dialog = dialog;
  }

  @Override
  public void onClick(View view) {
    activity.confirmAddCompany(dialog, view);
  }

  public static android.view.View.OnClickListener create(CompanyHomeActivity activity,
      ConfirmDialog dialog) {
    return new ActivityDialogClickListener(activity, dialog);
  }
}
