/*
 * Subclasses Gson's TypeToken, so the full generic type List of MessageModel is kept at runtime
 * for Gson parsing.
 */
package com.eldaren.prints.engineer.ui.communicate;

import com.google.gson.reflect.TypeToken;
import com.eldaren.prints.engineer.models.chat.MessageModel;

import java.util.List;

class HalfMessageListTypeToken extends TypeToken<List<MessageModel>> {
    final ChatMsgViewHalfActivity activity;

    HalfMessageListTypeToken(ChatMsgViewHalfActivity activity) {
        this.activity = activity;
    }
}
