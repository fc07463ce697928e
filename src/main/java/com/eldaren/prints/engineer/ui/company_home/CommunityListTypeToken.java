/*
 * Captures List<CommunityModel> as a runtime type that Gson can use, since erasure would otherwise
 * lose it. It is created with a CommunityCommunicationListActivity.
 */
package com.eldaren.prints.engineer.ui.company_home;

import com.google.gson.reflect.TypeToken;
import com.eldaren.prints.engineer.models.company_home.CommunityModel;

import java.util.List;

class CommunityListTypeToken extends TypeToken<List<CommunityModel>> {
  final CommunityCommunicationListActivity activity;

  CommunityListTypeToken(CommunityCommunicationListActivity activity) {
    this.activity = activity;
  }
}
