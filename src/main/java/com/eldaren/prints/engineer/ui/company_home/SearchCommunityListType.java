/*
 * Subclassing TypeToken keeps List of SearchCommunityModel in the superclass signature, so getType
 * gives Gson the full generic type for the search reply's list.
 */
package com.eldaren.prints.engineer.ui.company_home;

import com.google.gson.reflect.TypeToken;
import com.eldaren.prints.engineer.models.company_home.SearchCommunityModel;

import java.util.List;

class SearchCommunityListType extends TypeToken<List<SearchCommunityModel>> {
    final SearchCommunityResponseCallback parent;

    SearchCommunityListType(SearchCommunityResponseCallback parent) {
        this.parent = parent;
    }
}
