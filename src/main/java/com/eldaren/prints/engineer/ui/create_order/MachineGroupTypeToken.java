/*
 * Subclasses TypeToken so Gson can recover the full List<MachineGroupModel> type at runtime; the
 * activity reference is only held.
 */
package com.eldaren.prints.engineer.ui.create_order;

import com.google.gson.reflect.TypeToken;
import com.eldaren.prints.engineer.models.create_order.MachineGroupModel;

import java.util.List;

class MachineGroupTypeToken extends TypeToken<List<MachineGroupModel>> {
    final AddEquipmentsActivity activity;

    MachineGroupTypeToken(AddEquipmentsActivity activity) {
        this.activity = activity;
    }
}
