/*
 * Contact select callback that passes each changed letter unchanged to the admin activity's
 * scrollToLetter and adds no logic of its own.
 */
package com.eldaren.prints.engineer.ui.company_home;

import com.eldaren.prints.engineer.ui.view.ContactSelectCallback;

final class CommunityAdminPickerListener implements ContactSelectCallback {
  private final CommunityAdminActivity activity;

  private CommunityAdminPickerListener(CommunityAdminActivity activity) {
    this.activity = activity;
  }

  public static ContactSelectCallback create(CommunityAdminActivity activity) {
    return new CommunityAdminPickerListener(activity);
  }

  @Override
  public void onLetterChanged(String letter) {
    activity.scrollToLetter(letter);
  }
}
