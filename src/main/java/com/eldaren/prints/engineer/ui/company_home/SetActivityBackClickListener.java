/*
 * Forwards each click to CompanyHomeSetActivity.onBackClick with the clicked view; the constructor
 * is private, so create() is the only way to build one.
 */
package com.eldaren.prints.engineer.ui.company_home;

import android.view.View;

final class SetActivityBackClickListener implements android.view.View.OnClickListener {
  /**
   * Fixed at construction, keeping the activity reachable while a view holds the listener.
   */
  private final CompanyHomeSetActivity activity;

  private SetActivityBackClickListener(CompanyHomeSetActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    activity.onBackClick(view);
  }

  public static android.view.View.OnClickListener create(CompanyHomeSetActivity activity) {
    return new SetActivityBackClickListener(activity);
  }
}
