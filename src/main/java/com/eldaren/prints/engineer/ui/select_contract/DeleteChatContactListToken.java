/*
 * Captures the generic type List<UserModel> as a Gson TypeToken subclass, so getType() returns the
 * full parameterized type when the member list is parsed.
 */
package com.eldaren.prints.engineer.ui.select_contract;

import com.google.gson.reflect.TypeToken;
import com.eldaren.prints.engineer.models.UserModel;

import java.util.List;

class DeleteChatContactListToken extends TypeToken<List<UserModel>> {
    final DeleteChatContractActivity activity;

    DeleteChatContactListToken(DeleteChatContractActivity activity) {
        this.activity = activity;
    }
}
