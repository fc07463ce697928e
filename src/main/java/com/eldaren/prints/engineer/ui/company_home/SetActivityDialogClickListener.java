/*
 * Calls CompanyHomeSetActivity.updateAbout on click with the name and confirm dialog fixed at
 * create() time plus the clicked view. Because name is captured then, text edited after the
 * listener was made is not what gets passed.
 */
package com.eldaren.prints.engineer.ui.company_home;

import android.view.View;

import com.eldaren.prints.engineer.ui.dialog.ConfirmDialog;

final class SetActivityDialogClickListener implements android.view.View.OnClickListener {
  private final CompanyHomeSetActivity activity;

  private final String name;

  /**
   * The dialog this listener serves; each dialog instance needs its own listener.
   */
  private final ConfirmDialog dialog;

  private SetActivityDialogClickListener(CompanyHomeSetActivity activity, String name,
      ConfirmDialog dialog) {
    this.activity = activity;
    this.name = name;
    this.dialog = dialog;
  }

  @Override
  public void onClick(View view) {
    activity.updateAbout(name, dialog, view);
  }

  public static android.view.View.OnClickListener create(CompanyHomeSetActivity activity,
      String name, ConfirmDialog dialog) {
    return new SetActivityDialogClickListener(activity, name, dialog);
  }
}
