/*
 * Gson TypeToken capturing PesonOtherInfoModel, so getType() yields that type for deserialisation.
 */
package com.eldaren.prints.engineer.ui.personservice;

import com.google.gson.reflect.TypeToken;
import com.eldaren.prints.engineer.models.personservice.PesonOtherInfoModel;

class PersonOtherInfoType extends TypeToken<PesonOtherInfoModel> {

    final PersonDetailActivity activity;

    PersonOtherInfoType(PersonDetailActivity activity) {
        this.activity = activity;
    }
}
