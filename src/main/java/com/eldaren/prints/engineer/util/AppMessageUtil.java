package com.eldaren.prints.engineer.util;

import android.app.Activity;

import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.models.chat.MessageModel;
import com.nispok.snackbar.Snackbar;

/**
 * 应用在前台时收到的新消息以Snackbar显示在当前页面底部，点"查看"打开对话
 */
public class AppMessageUtil {

    public static void showAppMessage(Activity activity, MessageModel message) {
        if (activity == null || activity.isFinishing() || message == null) {
            return;
        }
        String text = ListUtils.messageToText(message);
        Snackbar.with(activity)
                .text(text == null ? "" : text)
                .actionLabel(R.string.text_view_message)
                .actionListener(SnackbarCallback.create(activity, message))
                .show(activity);
    }
}
