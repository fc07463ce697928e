/*
 * Gson TypeToken subclass that captures List<PesonSearchModel>, so getType() can drive
 * deserialisation of a search result list.
 */
package com.eldaren.prints.engineer.ui.personservice;

import com.google.gson.reflect.TypeToken;
import com.eldaren.prints.engineer.models.personservice.PesonSearchModel;

import java.util.List;

class AddFriendSearchResultType extends TypeToken<List<PesonSearchModel>> {

    final AddFriendSearchActivity activity;

    AddFriendSearchResultType(AddFriendSearchActivity activity) {
        this.activity = activity;
    }
}
