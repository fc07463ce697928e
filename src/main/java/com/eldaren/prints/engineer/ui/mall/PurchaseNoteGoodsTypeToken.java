/*
 * Gson type token describing a List<GoodsModel>, keeping the generic element type available at
 * runtime; it holds the purchase note activity.
 */
package com.eldaren.prints.engineer.ui.mall;

import com.google.gson.reflect.TypeToken;
import com.eldaren.prints.engineer.models.mall.GoodsModel;

import java.util.List;

class PurchaseNoteGoodsTypeToken extends TypeToken<List<GoodsModel>> {

    final PurchaseNoteActivity activity;


    PurchaseNoteGoodsTypeToken(PurchaseNoteActivity activity) {
        this.activity = activity;
    }
}
