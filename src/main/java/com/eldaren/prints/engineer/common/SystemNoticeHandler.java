/*
 * Turns a system-notice response into local conversation rows and messages. For each entry of the
 * "list" array it updates or creates the sender's RecvInfoModel with gid, gType and msgType 0,
 * raises its unread count and stores the notice text. It then saves each of the entry's messages
 * through the message DAO. The first saved message of an entry, carrying its RecvInfoModel, is
 * posted to the MessageDispatcher handler as what 1 after 500 ms. Once any entry has been
 * processed, the raw body goes to the dispatcher as message 4098.
 */
package com.eldaren.prints.engineer.common;

import android.os.Handler;

import com.google.gson.Gson;
import com.eldaren.prints.engineer.database.PrintsDatabaseHelper;
import com.eldaren.prints.engineer.message.MessageDispatcher;
import com.eldaren.prints.engineer.models.SystemNoticeMsgModel;
import com.eldaren.prints.engineer.models.SystemNoticeRecvInfoModel;
import com.eldaren.prints.engineer.models.chat.MessageModel;
import com.eldaren.prints.engineer.models.chat.RecvInfoModel;
import com.eldaren.prints.engineer.net.ApiCallback;
import com.eldaren.prints.engineer.util.AppPrefs;
import com.eldaren.prints.engineer.util.JsonUtils;

import java.util.ArrayList;

import org.json.JSONObject;

final class SystemNoticeHandler implements ApiCallback {
    @Override
    public void onSuccess(JSONObject jsonObject, int code, String msg, String result) {
        if (code == 0) {
            String body = jsonObject.toString();
            if (jsonObject.has("list")) {
                // The list is re-read from the serialized body as a string for Gson; with the
                // empty default Gson returns null, which the null check below handles.
                String list = JsonUtils.getStringFromJsonString(body, "list", "");
                Gson gson = new Gson();
                ArrayList<SystemNoticeRecvInfoModel> infoList = gson.fromJson(list, new SystemNoticeListTypeToken().getType());
                if (infoList != null) {
                    // Stays -1 when the list is empty, so an empty notice list sends no 4098
                    // message.
                    int recvNotice = -1;
                    for (SystemNoticeRecvInfoModel infoModel : infoList) {
                        int from = infoModel.getUid();
                        // The lookup uses gid, gType and msgType 0, the same keys set below, so
                        // repeated notices from one sender keep updating a single row.
                        RecvInfoModel info = PrintsDatabaseHelper
                                .getInstance()
                                .getRecvInfoDao()
                                .queryRecvInfo(from, 0, 0, 0);
                        if (info == null) info = new RecvInfoModel();

                        info.setFromId(from);
                        info.setType(infoModel.getType());
                        info.setgType(0);
                        info.setGid(0);
                        info.setMsgType(0);
                        String text = "";
                        String msg1 = infoModel.getContent();
                        if (msg1 != null) text = msg1;
                        info.setMsg(text);
                        info.setUpdateTime(System.currentTimeMillis());
                        info.setTimestamp(infoModel.getTimestamp());
                        // The unread count rises by one per entry, however many messages that
                        // entry holds.
                        info.setUnReadCount(info.getUnReadCount() + 1);
                        PrintsDatabaseHelper
                                .getInstance()
                                .getRecvInfoDao()
                                .insertOrUpdate(info);

                        ArrayList<SystemNoticeMsgModel> list1 = infoModel.getList();
                        // An entry without messages still updates its conversation row and sets
                        // recvNotice, but posts no announcement.
                        if (list1 != null && list1.size() > 0) {
                            MessageModel message = new MessageModel();
                            for (int i = 0; i < list1.size(); i++) {
                                SystemNoticeMsgModel msgModel = list1.get(i);
                                MessageModel model = new MessageModel();
                                model.setFrom(from);
                                model.setType(infoModel.getType());
                                model.setSendType(1);
                                model.setIsRead(0);
                                model.setSendState(1);
                                model.setMsg(msgModel.getContent());
                                model.setTo(AppPrefs.getUid());
                                model.setMsgtype(msgModel.getStyle());
                                model.setExt(msgModel.getExt());
                                // Each message is stamped with the local time in seconds at save
                                // time; the notice's own timestamp goes only on the conversation
                                // row.
                                model.setTimestamp(System.currentTimeMillis() / 1000);

                                PrintsDatabaseHelper
                                        .getInstance()
                                        .getMessageDao()
                                        .saveMessage(model);

                                // the first message of the notice is the one announced
                                if (i == 0) {
                                    model.setRecvInfoModel(info);
                                    message = model;
                                }
                            }
                            // Any pending what-1 message is removed first, so entries processed in
                            // quick succession leave only the latest announcement queued, 500 ms
                            // after it was posted.
                            Handler handler = MessageDispatcher.getInstance().getHandler();
                            if (handler.hasMessages(1)) {
                                handler.removeMessages(1);
                            }
                            handler.sendMessageDelayed(handler.obtainMessage(1, message), 500);
                        }
                        // The value is the same for every entry, so it only records that at least
                        // one entry was processed.
                        recvNotice = 4098;
                    }
                    if (recvNotice != -1) {
                        MessageDispatcher.getInstance().getDispatcher().
                                obtainMessage(recvNotice, body).sendToTarget();
                    }
                }
            }
        }
    }

    @Override
    public void onError() {
    }
}
