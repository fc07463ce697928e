/*
 * Gson TypeToken subclass that captures List<UserModel>, so getType() can drive deserialisation of
 * a user list.
 */
package com.eldaren.prints.engineer.ui.personservice;

import com.google.gson.reflect.TypeToken;
import com.eldaren.prints.engineer.models.UserModel;

import java.util.List;

class ServiceSetPersonUserListType extends TypeToken<List<UserModel>> {

    final ServiceSetPersonActivity activity;

    ServiceSetPersonUserListType(ServiceSetPersonActivity activity) {
        this.activity = activity;
    }
}
