/*
 * Forwards each click to CompanyHomeSetActivity.onSaveClick with the clicked view; the private
 * constructor leaves create() as the only way to build one.
 */
package com.eldaren.prints.engineer.ui.company_home;

import android.view.View;

final class SetActivitySaveClickListener implements android.view.View.OnClickListener {
  /**
   * Set once, keeping the activity reachable for as long as a view holds the listener.
   */
  private final CompanyHomeSetActivity activity;

  private SetActivitySaveClickListener(CompanyHomeSetActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    activity.onSaveClick(view);
  }

  public static android.view.View.OnClickListener create(CompanyHomeSetActivity activity) {
    return new SetActivitySaveClickListener(activity);
  }
}
