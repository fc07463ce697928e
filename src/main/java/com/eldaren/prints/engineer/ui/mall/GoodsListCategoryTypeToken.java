/*
 * Gson type token describing a List<Category>, keeping the generic element type available at
 * runtime; it holds the goods list activity.
 */
package com.eldaren.prints.engineer.ui.mall;

import com.google.gson.reflect.TypeToken;
import com.eldaren.prints.engineer.models.mall.Category;

import java.util.List;

class GoodsListCategoryTypeToken extends TypeToken<List<Category>> {

    final GoodsListActivity activity;


    GoodsListCategoryTypeToken(GoodsListActivity activity) {
        this.activity = activity;
    }
}
