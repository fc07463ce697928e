/*
 * Type token for List<MachineModel>, giving Gson the element type for the choose activity.
 */
package com.eldaren.prints.engineer.ui;

import com.google.gson.reflect.TypeToken;
import com.eldaren.prints.engineer.models.MachineModel;

import java.util.List;

class MachineListType extends TypeToken<List<MachineModel>> {
  final ChooseActivity activity;

  MachineListType(ChooseActivity activity) {
    super();
    this.activity = activity;
  }
}
