/*
 * Gson type token describing a single PurchaseOrderModel rather than a list; it holds the
 * recommend detail activity it was made for.
 */
package com.eldaren.prints.engineer.ui.mall;

import com.google.gson.reflect.TypeToken;
import com.eldaren.prints.engineer.models.mall.PurchaseOrderModel;

class RecommendDetailOrderTypeToken extends TypeToken<PurchaseOrderModel> {

    final RecommendDetailActivity activity;


    RecommendDetailOrderTypeToken(RecommendDetailActivity activity) {
        this.activity = activity;
    }
}
