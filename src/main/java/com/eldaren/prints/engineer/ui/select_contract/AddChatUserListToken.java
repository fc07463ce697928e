/*
 * Captures the generic type List<UserModel> as a Gson TypeToken subclass, so getType() returns the
 * full parameterized type for deserialization.
 */
package com.eldaren.prints.engineer.ui.select_contract;

import com.google.gson.reflect.TypeToken;
import com.eldaren.prints.engineer.models.UserModel;

import java.util.List;

class AddChatUserListToken extends TypeToken<List<UserModel>> {
    final AddChatContractActivity activity;

    AddChatUserListToken(AddChatContractActivity activity) {
        this.activity = activity;
    }
}
