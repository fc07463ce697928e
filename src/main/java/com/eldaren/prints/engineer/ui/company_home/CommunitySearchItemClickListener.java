/*
 * Sends taps on search result rows to CommunitySearchActivity.onResultItemClick with the parent,
 * row view, position and id as given. Mapping a position to a result is left to the activity.
 */
package com.eldaren.prints.engineer.ui.company_home;

import android.widget.AdapterView;

final class CommunitySearchItemClickListener implements android.widget.AdapterView.OnItemClickListener {
  private final CommunitySearchActivity activity;

  private CommunitySearchItemClickListener(CommunitySearchActivity activity) {
    this.activity = activity;
  }

  public static android.widget.AdapterView.OnItemClickListener create(
      CommunitySearchActivity activity) {
    return new CommunitySearchItemClickListener(activity);
  }

  @java.lang.Override
  public void onItemClick(AdapterView parent, android.view.View view, int position, long id) {
    activity.onResultItemClick(parent,view,position,id);
  }
}
