/*
 * Captures List<SearchCommunityModel> as a full generic type that Gson can use despite erasure. It
 * is created with a CommunitySearchActivity.
 */
package com.eldaren.prints.engineer.ui.company_home;

import com.google.gson.reflect.TypeToken;
import com.eldaren.prints.engineer.models.company_home.SearchCommunityModel;

import java.util.List;

class SearchCommunityListTypeToken extends TypeToken<List<SearchCommunityModel>> {
  final CommunitySearchActivity activity;

  SearchCommunityListTypeToken(CommunitySearchActivity activity) {
    this.activity = activity;
  }
}
