/*
 * Clears one fixed notification and, when the message carries a conversation, opens that chat view
 * for it; a null message, or one without conversation info, only clears the notification.
 */
package com.eldaren.prints.engineer.util;

import android.app.Activity;

import com.eldaren.prints.engineer.models.chat.MessageModel;
import com.eldaren.prints.engineer.models.chat.RecvInfoModel;
import com.eldaren.prints.engineer.update.Navigator;
import com.eldaren.prints.engineer.update.NotificationHelper;

/**
 * 点击工单通知（发送者12，通知id 8204）后的处理：清除该通知并打开对应的对话
 */
public class NotifyHelper {

    public static void handleNotifyMessage(Activity activity, MessageModel message) {
        // Cancelled before the null check, so the tap always clears the notification.
        NotificationHelper.getInstance().cancelNotification(8204);
        if (message == null) {
            return;
        }
        RecvInfoModel recvInfoModel = message.getRecvInfoModel();
        if (recvInfoModel != null) {
            Navigator.openChatMsgView(activity, recvInfoModel, true);
        }
    }
}
