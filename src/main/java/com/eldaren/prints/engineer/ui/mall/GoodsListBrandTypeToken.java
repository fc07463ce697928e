/*
 * Gson type token describing a List<MachineBrandModel>, letting the generic element type survive
 * erasure; it also holds the goods list activity it was made for.
 */
package com.eldaren.prints.engineer.ui.mall;

import com.google.gson.reflect.TypeToken;
import com.eldaren.prints.engineer.models.MachineBrandModel;

import java.util.List;

class GoodsListBrandTypeToken extends TypeToken<List<MachineBrandModel>> {

    final GoodsListActivity activity;


    GoodsListBrandTypeToken(GoodsListActivity activity) {
        this.activity = activity;
    }
}
