package com.eldaren.prints.engineer.ui.view.chat;

import com.eldaren.prints.engineer.models.UserModel;
import com.eldaren.prints.engineer.models.chat.MessageModel;

/**
 * Receives the taps of a received message row: the avatar tap with its message, and the avatar
 * long press with the sender (null when the sender is not stored locally).
 */
public interface ChatItemListener {
    void onMessageSelected(MessageModel message);

    void onUserSelected(UserModel user);
}
