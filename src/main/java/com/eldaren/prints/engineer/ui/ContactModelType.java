/*
 * Type token telling Gson to build a ContactModel from JSON; it keeps a reference to the contacts
 * activity.
 */
package com.eldaren.prints.engineer.ui;

import com.google.gson.reflect.TypeToken;
import com.eldaren.prints.engineer.models.personservice.ContactModel;

class ContactModelType extends TypeToken<ContactModel> {

  final ContactsActivity activity;

  ContactModelType(ContactsActivity activity) {
    super();
    this.activity = activity;
  }
}
