/*
 * Gson TypeToken subclass that captures List<UserModel>, so the element type survives erasure when
 * a JSON array is parsed.
 */
package com.eldaren.prints.engineer.ui;

import com.google.gson.reflect.TypeToken;
import com.eldaren.prints.engineer.models.UserModel;

import java.util.List;

class UserListTypeToken extends TypeToken<List<UserModel>> {
    final TurnOrderContactsActivity activity;

    UserListTypeToken(TurnOrderContactsActivity activity) {
        this.activity = activity;
    }
}
