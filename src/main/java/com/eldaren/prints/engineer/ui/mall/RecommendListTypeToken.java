/*
 * Gson type token describing a List<NiceNoteItemModel>, keeping the generic element type available
 * at runtime; it holds the callback that creates it.
 */
package com.eldaren.prints.engineer.ui.mall;

import com.google.gson.reflect.TypeToken;
import com.eldaren.prints.engineer.models.mall.NiceNoteItemModel;

import java.util.List;

class RecommendListTypeToken extends TypeToken<List<NiceNoteItemModel>> {

    final RecommendListCallback callback;


    RecommendListTypeToken(RecommendListCallback callback) {
        this.callback = callback;
    }
}
