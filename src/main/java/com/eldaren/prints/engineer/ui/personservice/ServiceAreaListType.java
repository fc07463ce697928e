/*
 * Gson TypeToken subclass that captures List<ServiceAreaModel>, so getType() can drive
 * deserialisation of a service area list.
 */
package com.eldaren.prints.engineer.ui.personservice;

import com.google.gson.reflect.TypeToken;
import com.eldaren.prints.engineer.models.personservice.ServiceAreaModel;

import java.util.List;

class ServiceAreaListType extends TypeToken<List<ServiceAreaModel>> {

    final ServiceAreaManageActivity activity;

    ServiceAreaListType(ServiceAreaManageActivity activity) {
        this.activity = activity;
    }
}
