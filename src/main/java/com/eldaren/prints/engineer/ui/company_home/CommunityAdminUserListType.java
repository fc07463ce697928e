/*
 * Gson TypeToken subclass that fixes the generic type List<UserModel>, so a JSON array can be
 * parsed into that list type.
 */
package com.eldaren.prints.engineer.ui.company_home;

import com.google.gson.reflect.TypeToken;
import com.eldaren.prints.engineer.models.UserModel;

import java.util.List;

class CommunityAdminUserListType extends TypeToken<List<UserModel>> {
  final CommunityAdminActivity activity;
  
  CommunityAdminUserListType(CommunityAdminActivity activity) {
    this.activity = activity;
  }
}
