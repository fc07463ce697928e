/*
 * Gson TypeToken capturing ServiceBrandInfoModel, so getType() yields that type for
 * deserialisation.
 */
package com.eldaren.prints.engineer.ui.personservice;

import com.google.gson.reflect.TypeToken;
import com.eldaren.prints.engineer.models.personservice.ServiceBrandInfoModel;

class ServiceBrandInfoType extends TypeToken<ServiceBrandInfoModel> {

    final ServiceBrandInfoActivity activity;

    ServiceBrandInfoType(ServiceBrandInfoActivity activity) {
        this.activity = activity;
    }
}
