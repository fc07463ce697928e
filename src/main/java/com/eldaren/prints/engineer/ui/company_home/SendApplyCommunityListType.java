/*
 * Subclassing TypeToken keeps List of SearchCommunityModel in the superclass signature, so getType
 * gives Gson the generic type for the apply-success reply's list.
 */
package com.eldaren.prints.engineer.ui.company_home;

import com.google.gson.reflect.TypeToken;
import com.eldaren.prints.engineer.models.company_home.SearchCommunityModel;

import java.util.List;

class SendApplyCommunityListType extends TypeToken<List<SearchCommunityModel>> {
    final ApplyCommunityResponseCallback parent;

    SendApplyCommunityListType(ApplyCommunityResponseCallback parent) {
        this.parent = parent;
    }
}
