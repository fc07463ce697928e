/*
 * Gson type token that captures List<UserModel>, so getType yields the parameterized list type for
 * deserializing. It also holds the given activity.
 */
package com.eldaren.prints.engineer.ui.create_work;

import com.google.gson.reflect.TypeToken;
import com.eldaren.prints.engineer.models.UserModel;

import java.util.List;

class CustomerContactUserListToken extends TypeToken<List<UserModel>> {
    final CustomerContactListActivity activity;

    CustomerContactUserListToken(CustomerContactListActivity activity) {
        this.activity = activity;
    }
}
