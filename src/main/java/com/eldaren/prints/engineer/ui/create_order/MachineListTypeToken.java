/*
 * Gson type token for List<MachineModel>. OrderSetDetailCallback passes its getType() to Gson when
 * parsing the device_list field.
 */
package com.eldaren.prints.engineer.ui.create_order;

import com.google.gson.reflect.TypeToken;
import com.eldaren.prints.engineer.models.MachineModel;

import java.util.List;

class MachineListTypeToken extends TypeToken<List<MachineModel>> {
    final OrderSetDetailCallback callback;

    MachineListTypeToken(OrderSetDetailCallback callback) {
        super();
        this.callback = callback;
    }
}
