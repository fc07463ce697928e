/*
 * Type token for List<UserModel>, letting Gson parse a typed user list for the contacts activity.
 */
package com.eldaren.prints.engineer.ui;

import com.google.gson.reflect.TypeToken;
import com.eldaren.prints.engineer.models.UserModel;

import java.util.List;

class UserListType extends TypeToken<List<UserModel>> {
  final ContactsActivity activity;

  UserListType(ContactsActivity activity) {
    super();
    this.activity = activity;
  }
}
