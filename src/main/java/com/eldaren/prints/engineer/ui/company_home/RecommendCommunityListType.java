/*
 * Subclassing TypeToken keeps List of ThemeAllModel in the superclass signature, so getType gives
 * Gson the full generic type for parsing a list.
 */
package com.eldaren.prints.engineer.ui.company_home;

import com.google.gson.reflect.TypeToken;
import com.eldaren.prints.engineer.models.company_home.ThemeAllModel;

import java.util.List;

class RecommendCommunityListType extends TypeToken<List<ThemeAllModel>> {
    final RecommendCommunityListActivity activity;

    RecommendCommunityListType(RecommendCommunityListActivity activity) {
        this.activity = activity;
    }
}
