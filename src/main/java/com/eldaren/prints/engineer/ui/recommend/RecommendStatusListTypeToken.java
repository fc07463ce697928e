/*
 * Gson type token for List<RecommendStatus>. RecommendStatusListActivity passes it to
 * Gson.fromJson to parse part_recommend_list into typed rows.
 */
package com.eldaren.prints.engineer.ui.recommend;

import com.google.gson.reflect.TypeToken;
import com.eldaren.prints.engineer.models.RecommendStatus;

import java.util.List;

class RecommendStatusListTypeToken extends TypeToken<List<RecommendStatus>> {
    final RecommendStatusListActivity activity;

    RecommendStatusListTypeToken(RecommendStatusListActivity activity) {
        this.activity = activity;
    }
}
