/*
 * Type token for List<GoodJobModel>, so Gson keeps the element type when parsing a list for the
 * choose activity.
 */
package com.eldaren.prints.engineer.ui;

import com.google.gson.reflect.TypeToken;
import com.eldaren.prints.engineer.models.GoodJobModel;

import java.util.List;

class GoodJobListType extends TypeToken<List<GoodJobModel>> {
  final ChooseActivity activity;

  GoodJobListType(ChooseActivity activity) {
    super();
    this.activity = activity;
  }
}
