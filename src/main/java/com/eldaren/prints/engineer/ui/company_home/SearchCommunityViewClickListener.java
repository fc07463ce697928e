/*
 * Click listener that passes the clicked view to the community search activity's openSearch; the
 * constructor is private, so create is the only way to build one.
 */
package com.eldaren.prints.engineer.ui.company_home;

import android.view.View;

final class SearchCommunityViewClickListener implements View.OnClickListener {
  private final SearchCommunityActivity activity;

  private SearchCommunityViewClickListener(SearchCommunityActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(SearchCommunityActivity activity) {
    return new SearchCommunityViewClickListener(activity);
  }

  @Override
  public void onClick(View view) {
    activity.openSearch(view);
  }
}
