/*
 * Type token for List<MachineBrandModel>, so Gson can parse a typed brand list for the choose
 * activity.
 */
package com.eldaren.prints.engineer.ui;

import com.google.gson.reflect.TypeToken;
import com.eldaren.prints.engineer.models.MachineBrandModel;

import java.util.List;

class MachineBrandListType extends TypeToken<List<MachineBrandModel>> {
  final ChooseActivity activity;

  MachineBrandListType(ChooseActivity activity) {
    super();
    this.activity = activity;
  }
}
