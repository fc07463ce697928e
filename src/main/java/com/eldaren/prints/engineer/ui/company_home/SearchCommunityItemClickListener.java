/*
 * Item click listener, built only through create, that passes each tapped list row to the
 * community search activity's onCommunityClick.
 */
package com.eldaren.prints.engineer.ui.company_home;

import android.view.View;
import android.widget.AdapterView;

final class SearchCommunityItemClickListener implements AdapterView.OnItemClickListener {
  private final SearchCommunityActivity activity;

  private SearchCommunityItemClickListener(SearchCommunityActivity activity) {
    this.activity = activity;
  }

  public static AdapterView.OnItemClickListener create(SearchCommunityActivity activity) {
    return new SearchCommunityItemClickListener(activity);
  }

  @Override
  public void onItemClick(AdapterView parent, View view, int position, long id) {
    // Position and row id are passed on exactly as the adapter view reported them.
    activity.onCommunityClick(parent, view, position, id);
  }
}
