/*
 * Stores an index fixed when the listener is built and passes it, with the clicked view, to
 * CommunityInfoActivity.onCreateChatGroupClick. This lets one class serve several views that
 * differ only by index.
 */
package com.eldaren.prints.engineer.ui.company_home;

final class CommunityInfoBIndexClickListener implements android.view.View.OnClickListener {
  private final CommunityInfoActivity activity;

  private final int index;

  private CommunityInfoBIndexClickListener(CommunityInfoActivity activity, int index) {
    this.activity = activity;
    this.index = index;
  }

  public static android.view.View.OnClickListener create(CommunityInfoActivity activity, int index) {
    return new CommunityInfoBIndexClickListener(activity, index);
  }

  @java.lang.Override
  public void onClick(android.view.View view) {
    activity.onCreateChatGroupClick(index,view);
  }
}
