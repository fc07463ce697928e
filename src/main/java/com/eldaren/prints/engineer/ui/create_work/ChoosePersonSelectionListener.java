/*
 * Forwards each letter-change event from a contact selector to
 * ChoosePersonActivity.scrollToSection, passing the section string through unchanged; the activity
 * is fixed at creation.
 */
package com.eldaren.prints.engineer.ui.create_work;

import com.eldaren.prints.engineer.ui.view.ContactSelectCallback;

final class ChoosePersonSelectionListener implements ContactSelectCallback {

  private final ChoosePersonActivity activity;

  private ChoosePersonSelectionListener(final ChoosePersonActivity activity) {
    this.activity = activity;
  }

  /**
   * The constructor is private, so instances come only from this factory.
   */
  public static ContactSelectCallback create(final ChoosePersonActivity activity) {
    return new ChoosePersonSelectionListener(activity);
  }

  @Override
  public void onLetterChanged(final String section) {
    this.activity.scrollToSection(section);
  }
}
