/*
 * Relays each letter change from a contact-selection view to the contacts activity, which scrolls
 * to the matching section.
 */
package com.eldaren.prints.engineer.ui;

import com.eldaren.prints.engineer.ui.view.ContactSelectCallback;

final class ContactsListener implements ContactSelectCallback {

  private final ContactsActivity activity;

  private ContactsListener(ContactsActivity activity) {
    this.activity = activity;
  }

  /**
   * Static factory; the private constructor means every instance comes from here.
   */
  public static ContactSelectCallback create(ContactsActivity activity) {
    return new ContactsListener(activity);
  }

  @Override public void onLetterChanged(String str) {
    activity.scrollToSection(str);
  }
}
