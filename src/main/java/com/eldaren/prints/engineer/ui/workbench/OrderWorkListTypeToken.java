/*
 * Gson type token that keeps the generic type List of OrderWorkModel, which erasure would
 * otherwise drop.
 */
package com.eldaren.prints.engineer.ui.workbench;

import com.google.gson.reflect.TypeToken;
import com.eldaren.prints.engineer.models.create_order.OrderWorkModel;

import java.util.List;

class OrderWorkListTypeToken extends TypeToken<List<OrderWorkModel>> {
    final OrderWorkListFragment fragment;

    OrderWorkListTypeToken(OrderWorkListFragment fragment) {
        this.fragment = fragment;
    }
}
