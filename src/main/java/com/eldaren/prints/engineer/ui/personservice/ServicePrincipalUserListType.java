/*
 * Gson TypeToken subclass that captures List<UserModel>, so getType() can drive deserialisation of
 * a user list.
 */
package com.eldaren.prints.engineer.ui.personservice;

import com.google.gson.reflect.TypeToken;
import com.eldaren.prints.engineer.models.UserModel;

import java.util.List;

class ServicePrincipalUserListType extends TypeToken<List<UserModel>> {

    final ServicePrincipalActivity activity;

    ServicePrincipalUserListType(ServicePrincipalActivity activity) {
        this.activity = activity;
    }
}
