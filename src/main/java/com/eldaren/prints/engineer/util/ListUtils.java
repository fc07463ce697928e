package com.eldaren.prints.engineer.util;

import android.text.TextUtils;

import com.eldaren.prints.engineer.MyApplication;
import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.models.chat.ExtModel;
import com.eldaren.prints.engineer.models.chat.MessageModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息列表相关的工具方法
 */
public class ListUtils {

    /**
     * 对话列表和通知中显示的消息摘要：文字消息为原文，图片、语音、视频为固定文字，卡片消息取标题
     */
    public static String messageToText(MessageModel message) {
        if (message == null) {
            return null;
        }
        switch (message.getMsgtype()) {
            case 1:
                return MyApplication.getInstance().getString(R.string.text_msg_brief_image);
            case 5:
                return MyApplication.getInstance().getString(R.string.text_msg_brief_voice);
            case 6:
                return MyApplication.getInstance().getString(R.string.text_msg_brief_video);
            default:
                ExtModel ext = message.getExt();
                if (TextUtils.isEmpty(message.getMsg()) && ext != null && !TextUtils.isEmpty(ext.getTitle())) {
                    return ext.getTitle();
                }
                return message.getMsg();
        }
    }

    /**
     * 取出应答文本中的ret，无法解析时为-1
     */
    public static int parseCode(String text) {
        return JsonUtils.getIntFromJsonString(text, "ret", -1);
    }

    /**
     * 指定位置消息的时间戳，位置越界时为0
     */
    public static long getTimestampAt(List<MessageModel> messages, int position) {
        if (messages == null || position < 0 || position >= messages.size() || messages.get(position) == null) {
            return 0;
        }
        return messages.get(position).getTimestamp();
    }

    /**
     * 去掉解析结果中的null元素，null列表返回null
     */
    public static List<MessageModel> filterNull(List<MessageModel> messages) {
        if (messages == null) {
            return null;
        }
        List<MessageModel> result = new ArrayList<MessageModel>();
        for (MessageModel message : messages) {
            if (message != null) {
                result.add(message);
            }
        }
        return result;
    }
}
