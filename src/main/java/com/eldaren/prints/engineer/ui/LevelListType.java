/*
 * Type token for List<LevelModel>, letting Gson parse a typed level list for the choose activity.
 */
package com.eldaren.prints.engineer.ui;

import com.google.gson.reflect.TypeToken;
import com.eldaren.prints.engineer.models.LevelModel;

import java.util.List;

class LevelListType extends TypeToken<List<LevelModel>> {

  final ChooseActivity activity;

  LevelListType(ChooseActivity activity) {
    super();
    this.activity = activity;
  }
}
