/*
 * Gson type token that keeps the generic type List of OrderHistoryModel, which a plain List class
 * literal would erase.
 */
package com.eldaren.prints.engineer.ui.workbench;

import com.google.gson.reflect.TypeToken;
import com.eldaren.prints.engineer.models.create_order.OrderHistoryModel;

import java.util.List;

class OrderHistoryListTypeToken extends TypeToken<List<OrderHistoryModel>> {
    final OrderHistoryActivity activity;

    OrderHistoryListTypeToken(OrderHistoryActivity activity) {
        this.activity = activity;
    }
}
