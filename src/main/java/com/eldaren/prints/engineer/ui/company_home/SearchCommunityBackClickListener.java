/*
 * Click listener that passes the clicked view to the community search activity's onBackClick; the
 * constructor is private, so create is the only way to build one.
 */
package com.eldaren.prints.engineer.ui.company_home;

import android.view.View;

final class SearchCommunityBackClickListener implements View.OnClickListener {
  private final SearchCommunityActivity activity;

  private SearchCommunityBackClickListener(SearchCommunityActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(SearchCommunityActivity activity) {
    return new SearchCommunityBackClickListener(activity);
  }

  @Override
  public void onClick(View view) {
    activity.onBackClick(view);
  }
}
