package com.eldaren.prints.engineer.util;

import android.app.Activity;

import com.eldaren.prints.engineer.models.chat.MessageModel;
import com.eldaren.prints.engineer.update.Navigator;
import com.nispok.snackbar.Snackbar;

/**
 * 新消息Snackbar的动作：关闭Snackbar并打开该消息所在的对话
 */
final class ChatBubbleView {

    private ChatBubbleView() {
    }

    static void handleSnackbarEvent(Activity activity, MessageModel message, Snackbar snackbar) {
        if (snackbar != null) {
            snackbar.dismiss();
        }
        if (activity != null && message != null && message.getRecvInfoModel() != null) {
            Navigator.openChatMsgView(activity, message.getRecvInfoModel(), false);
        }
    }
}
