/*
 * Captures List<OrderInfoProcess> as a runtime Type for Gson by subclassing TypeToken, so
 * OrderInfoLoadCallback can parse the process list.
 */
package com.eldaren.prints.engineer.ui.create_order;

import com.google.gson.reflect.TypeToken;
import com.eldaren.prints.engineer.models.create_order.OrderInfoProcess;

import java.util.List;

class OrderInfoProcessListType extends TypeToken<List<OrderInfoProcess>> {
    final OrderInfoLoadCallback owner;

    OrderInfoProcessListType(OrderInfoLoadCallback owner) {
        this.owner = owner;
    }
}
