/*
 * Gson TypeToken subclass whose getType() yields List<UserModel>; it keeps the IsReadApiCallback
 * that creates it.
 */
package com.eldaren.prints.engineer.ui.personservice;

import com.google.gson.reflect.TypeToken;
import com.eldaren.prints.engineer.models.UserModel;

import java.util.List;

class ReadUserListTypeToken extends TypeToken<List<UserModel>> {
    final IsReadApiCallback parent;

    ReadUserListTypeToken(IsReadApiCallback parent) {
        this.parent = parent;
    }
}
