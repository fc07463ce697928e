package com.eldaren.prints.engineer.ui.personservice;

import com.google.gson.reflect.TypeToken;
import com.eldaren.prints.engineer.models.UserModel;

import java.util.List;

/**
 * Keeps the List<UserModel> element type available to Gson for the unread list.
 */
class UnreadUserListTypeToken extends TypeToken<List<UserModel>> {
    final IsReadApiCallback parent;

    UnreadUserListTypeToken(IsReadApiCallback parent) {
        this.parent = parent;
    }
}
