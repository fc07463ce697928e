/*
 * Adapts item taps on an adapter view to CommunityManagerActivity.onAdminItemClick. It passes the
 * parent, item view, position and row id unchanged, so the activity does any lookup into its data
 * by position.
 */
package com.eldaren.prints.engineer.ui.company_home;

import android.widget.AdapterView;

final class CommunityManagerItemClickListener implements android.widget.AdapterView.OnItemClickListener {
  private final CommunityManagerActivity activity;

  private CommunityManagerItemClickListener(CommunityManagerActivity activity) {
    this.activity = activity;
  }

  public static android.widget.AdapterView.OnItemClickListener create(
      CommunityManagerActivity activity) {
    return new CommunityManagerItemClickListener(activity);
  }

  @java.lang.Override
  public void onItemClick(AdapterView parent, android.view.View view, int position, long id) {
    activity.onAdminItemClick(parent,view,position,id);
  }
}
