/*
 * Subclasses Gson's TypeToken so getType() yields the generic List<HouseKeeperGroupModel>, which a
 * plain class literal cannot express; it keeps the GroupMainActivity passed in.
 */
package com.eldaren.prints.engineer.ui.personservice;

import com.google.gson.reflect.TypeToken;
import com.eldaren.prints.engineer.models.personservice.HouseKeeperGroupModel;

import java.util.List;

class HouseKeeperGroupListTypeToken extends TypeToken<List<HouseKeeperGroupModel>> {
    final GroupMainActivity activity;

    HouseKeeperGroupListTypeToken(GroupMainActivity groupMainActivity) {
        this.activity = groupMainActivity;
    }
}
