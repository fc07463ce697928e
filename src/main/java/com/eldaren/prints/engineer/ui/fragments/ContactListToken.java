/*
 * Gson type token that lets ContactsFragment parse the contact_list object into a ContactModel;
 * the owner reference is kept but not read here.
 */
package com.eldaren.prints.engineer.ui.fragments;

import com.google.gson.reflect.TypeToken;
import com.eldaren.prints.engineer.models.personservice.ContactModel;

class ContactListToken extends TypeToken<ContactModel> {
    final ContactsFragment owner;

    ContactListToken(ContactsFragment owner) {
        this.owner = owner;
    }
}
