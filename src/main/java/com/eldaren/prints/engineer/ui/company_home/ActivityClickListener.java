/*
 * Sends each click to CompanyHomeActivity.onBackClick with the clicked view; the private
 * constructor leaves create() as the only way to get an instance.
 */
package com.eldaren.prints.engineer.ui.company_home;

import android.view.View;

final class ActivityClickListener implements android.view.View.OnClickListener {
  /**
   * Fixed at construction; the listener keeps this activity reachable while any view holds it.
   */
  private final CompanyHomeActivity activity;

  private ActivityClickListener(CompanyHomeActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    activity.onBackClick(view);
  }

  public static android.view.View.OnClickListener create(CompanyHomeActivity activity) {
    return new ActivityClickListener(activity);
  }
}
