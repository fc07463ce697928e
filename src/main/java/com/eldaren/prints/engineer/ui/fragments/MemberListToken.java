/*
 * Gson type token for List<UserModel>, used to parse the company member mlist array; the owner
 * reference is kept but not read here.
 */
package com.eldaren.prints.engineer.ui.fragments;

import com.google.gson.reflect.TypeToken;
import com.eldaren.prints.engineer.models.UserModel;

import java.util.List;

class MemberListToken extends TypeToken<List<UserModel>> {
    final ContactsFragment owner;

    MemberListToken(ContactsFragment owner) {
        this.owner = owner;
    }
}
