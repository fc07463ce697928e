/*
 * Forwards each click to CompanyHomeActivity.shareCompany with the clicked view; the constructor
 * is private, so create() is the only way to build one.
 */
package com.eldaren.prints.engineer.ui.company_home;

import android.view.View;

final class ActivityBackClickListener implements android.view.View.OnClickListener {
  /**
   * Set once at construction, so the listener keeps the activity reachable for as long as a view
   * holds it.
   */
  private final CompanyHomeActivity activity;

  private ActivityBackClickListener(CompanyHomeActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    activity.shareCompany(view);
  }

  public static android.view.View.OnClickListener create(CompanyHomeActivity activity) {
    return new ActivityBackClickListener(activity);
  }
}
