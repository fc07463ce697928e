package com.eldaren.prints.engineer.ui.steward;

import com.google.gson.reflect.TypeToken;
import com.eldaren.prints.engineer.models.UserModel;

import java.util.List;

/**
 * Gson type token for the List of UserModel in the set-steward list responses ("engineer_list").
 */
class ChatMessageHelper extends TypeToken<List<UserModel>> {

    final SetStewardActivity activity;

    ChatMessageHelper(SetStewardActivity setStewardActivity) {
        super();
        activity = setStewardActivity;
    }
}
