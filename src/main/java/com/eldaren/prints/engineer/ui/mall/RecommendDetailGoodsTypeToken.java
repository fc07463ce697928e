/*
 * Gson type token describing a List<GoodsModel>, keeping the generic element type available at
 * runtime; it holds the recommend detail activity.
 */
package com.eldaren.prints.engineer.ui.mall;

import com.google.gson.reflect.TypeToken;
import com.eldaren.prints.engineer.models.mall.GoodsModel;

import java.util.List;

class RecommendDetailGoodsTypeToken extends TypeToken<List<GoodsModel>> {

    final RecommendDetailActivity activity;


    RecommendDetailGoodsTypeToken(RecommendDetailActivity activity) {
        this.activity = activity;
    }
}
