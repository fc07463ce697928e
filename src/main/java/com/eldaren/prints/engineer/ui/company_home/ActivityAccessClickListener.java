package com.eldaren.prints.engineer.ui.company_home;

import android.view.View;

/**
 * Forwards clicks to CompanyHomeActivity.showAddDialog with the clicked view. Instances are
 * built only through create().
 */
final class ActivityAccessClickListener implements android.view.View.OnClickListener {
  private final CompanyHomeActivity activity;

  private ActivityAccessClickListener(CompanyHomeActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    activity.showAddDialog(view);
  }

  public static android.view.View.OnClickListener create(CompanyHomeActivity activity) {
    return new ActivityAccessClickListener(activity);
  }
}
