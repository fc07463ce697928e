/*
 * Gson type token for List<NiceNoteItemModel>. RecommendListActivity uses it to parse the
 * part_recommend_list JSON array into a typed list.
 */
package com.eldaren.prints.engineer.ui.recommend;

import com.google.gson.reflect.TypeToken;
import com.eldaren.prints.engineer.models.mall.NiceNoteItemModel;

import java.util.List;

class RecommendItemListTypeToken extends TypeToken<List<NiceNoteItemModel>> {
    final RecommendListActivity activity;

    RecommendItemListTypeToken(RecommendListActivity activity) {
        this.activity = activity;
    }
}
