/*
 * Gson TypeToken subclass whose generic superclass carries BusinessGroupModel, so an instance
 * hands Gson that type to parse into.
 */
package com.eldaren.prints.engineer.ui.company_home;

import com.google.gson.reflect.TypeToken;
import com.eldaren.prints.engineer.models.company_home.BusinessGroupModel;

class BusinessGroupTypeToken extends TypeToken<BusinessGroupModel> {
  final BusinessGroupActivity activity;
  
  BusinessGroupTypeToken(BusinessGroupActivity activity) {
    this.activity = activity;
  }
}
