/*
 * Type token for List<EngineerStatusModel>, giving Gson the element type for the local engineer
 * status activity's list.
 */
package com.eldaren.prints.engineer.ui;

import com.google.gson.reflect.TypeToken;
import com.eldaren.prints.engineer.models.EngineerStatusModel;

import java.util.List;

class LocalEngineerStatusListType extends TypeToken<List<EngineerStatusModel>> {

  final LocalEngineerStatusActivity activity;

  LocalEngineerStatusListType(LocalEngineerStatusActivity activity) {
    super();
    this.activity = activity;
  }
}
