/*
 * Subclassing TypeToken keeps List<UserModel> at runtime, so Gson can fill that list from a JSON
 * array.
 */
package com.eldaren.prints.engineer.ui.create_work;

import com.google.gson.reflect.TypeToken;
import com.eldaren.prints.engineer.models.UserModel;

import java.util.List;

class UserListToken extends TypeToken<List<UserModel>> {
    final ChoosePersonActivity activity;

    UserListToken(ChoosePersonActivity activity) {
        this.activity = activity;
    }
}
