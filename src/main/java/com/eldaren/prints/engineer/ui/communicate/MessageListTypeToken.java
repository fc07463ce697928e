/*
 * Captures the generic type List of MessageModel so Gson can deserialize a JSON array into typed
 * messages.
 */
package com.eldaren.prints.engineer.ui.communicate;

import com.google.gson.reflect.TypeToken;
import com.eldaren.prints.engineer.models.chat.MessageModel;

import java.util.List;

class MessageListTypeToken extends TypeToken<List<MessageModel>> {
    final ChatMsgViewActivity activity;

    MessageListTypeToken(ChatMsgViewActivity activity) {
        this.activity = activity;
    }
}
