/*
 * Gson type token for List<OrderCreateModel>. Subclassing TypeToken keeps the generic element type
 * that Java erasure would otherwise lose at runtime.
 */
package com.eldaren.prints.engineer.ui.create_order;

import com.google.gson.reflect.TypeToken;
import com.eldaren.prints.engineer.models.create_order.OrderCreateModel;

import java.util.List;

class SelectEquipmentTypeToken extends TypeToken<List<OrderCreateModel>> {
    final SelectEquipmentActivity activity;

    SelectEquipmentTypeToken(SelectEquipmentActivity activity) {
        super();
        this.activity = activity;
    }
}
