/*
 * Gson type token describing a List<GoodsModel>, keeping the generic element type available at
 * runtime; it holds the goods list activity.
 */
package com.eldaren.prints.engineer.ui.mall;

import com.google.gson.reflect.TypeToken;
import com.eldaren.prints.engineer.models.mall.GoodsModel;

import java.util.List;

class GoodsListGoodsTypeToken extends TypeToken<List<GoodsModel>> {

    final GoodsListActivity activity;


    GoodsListGoodsTypeToken(GoodsListActivity activity) {
        this.activity = activity;
    }
}
