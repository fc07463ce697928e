/*
 * Forwards each letter change from a contact-selection view to the contact chooser activity, which
 * scrolls its list to that letter's section.
 */
package com.eldaren.prints.engineer.ui;

import com.eldaren.prints.engineer.ui.view.ContactSelectCallback;

final class ChooseContactListener implements ContactSelectCallback {

  private final ChooseContactActivity activity;

  private ChooseContactListener(ChooseContactActivity activity) {
    this.activity = activity;
  }

  /**
   * Static factory, since the constructor is private; callers see the instance only as a
   * ContactSelectCallback.
   */
  public static ContactSelectCallback create(ChooseContactActivity activity) {
    return new ChooseContactListener(activity);
  }

  @Override public void onLetterChanged(String str) {
    activity.scrollToSection(str);
  }
}
