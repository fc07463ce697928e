/*
 * Deletes locally stored records after the server confirms a deletion: on a ret of 0, each id in
 * items is removed through the AtMsgDao under the activity's recvInfo group type and gid.
 */
package com.eldaren.prints.engineer.ui.communicate;

import com.eldaren.prints.engineer.database.PrintsDatabaseHelper;
import com.eldaren.prints.engineer.net.ApiCallback;

import java.util.List;

import org.json.JSONObject;

class ChatDeleteCallback implements ApiCallback {
    final ChatMsgViewActivity activity;
    final List items;

    ChatDeleteCallback(ChatMsgViewActivity activity, List items) {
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
                // Each item must be a Long, since another type throws ClassCastException here.
                long sid = (Long) item;
                PrintsDatabaseHelper.getInstance().getAtMsgDao().deleteMessage(sid, activity.recvInfo.getgType(), activity.recvInfo.getGid());
            }
        }
    }
}
