/*
 * TypeToken subclass that gives Gson the List<OrderDeleteModel> type for parsing delete reasons;
 * it keeps the callback that created it.
 */
package com.eldaren.prints.engineer.ui.create_order;

import com.google.gson.reflect.TypeToken;
import com.eldaren.prints.engineer.models.create_order.OrderDeleteModel;

import java.util.List;

class ReasonListTypeToken extends TypeToken<List<OrderDeleteModel>> {
    final DeleteReasonCallback callback;

    ReasonListTypeToken(DeleteReasonCallback callback) {
        this.callback = callback;
    }
}
