/*
 * Runs the same ret-0 deletion path for the half activity: each id in items is deleted from
 * AtMsgDao under recvInfo's group type and gid, while errors and nonzero codes change nothing.
 */
package com.eldaren.prints.engineer.ui.communicate;

import com.eldaren.prints.engineer.database.PrintsDatabaseHelper;
import com.eldaren.prints.engineer.net.ApiCallback;

import java.util.List;

import org.json.JSONObject;

class ChatHalfDeleteRetryCallback implements ApiCallback {
    final ChatMsgViewHalfActivity activity;
    final List items;

    ChatHalfDeleteRetryCallback(ChatMsgViewHalfActivity activity, List items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public void onError() {

    }

    @Override
    public void onSuccess(JSONObject resp, int ret, String desc, String log) {
        if (ret == 0) {
            for (Object item : items) {
                // Items are cast to Long and unboxed, so a null entry throws NullPointerException.
                long sid = (Long) item;
                PrintsDatabaseHelper.getInstance().getAtMsgDao().deleteMessage(sid, activity.recvInfo.getgType(), activity.recvInfo.getGid());
            }
        }
    }
}
