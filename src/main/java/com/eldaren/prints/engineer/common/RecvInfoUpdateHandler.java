/*
 * Refreshes a conversation entry from a user-info response. On code 0 with an "info" object it
 * parses a UserModel, builds a display name, copies the name and avatar onto the given
 * RecvInfoModel and updates that row in the database. The listener then gets the row re-queried by
 * the uid, gid, gType and msgType given at construction, not the in-memory model.
 */
package com.eldaren.prints.engineer.common;

import com.google.gson.Gson;
import com.eldaren.prints.engineer.database.PrintsDatabaseHelper;
import com.eldaren.prints.engineer.listener.RecvInfoListener;
import com.eldaren.prints.engineer.models.UserModel;
import com.eldaren.prints.engineer.models.chat.RecvInfoModel;
import com.eldaren.prints.engineer.net.ApiCallback;

import org.json.JSONException;
import org.json.JSONObject;

final class RecvInfoUpdateHandler implements ApiCallback {
    final RecvInfoModel model;
    final RecvInfoListener listener;
    final int uid;
    final int gid;
    final int gType;
    final int msgType;

    RecvInfoUpdateHandler(RecvInfoModel model, RecvInfoListener listener, int uid, int gid, int gType, int msgType) {
        this.model = model;
        this.listener = listener;
        this.uid = uid;
        this.gid = gid;
        this.gType = gType;
        this.msgType = msgType;
    }

    @Override
    public void onSuccess(JSONObject jsonObject, int code, String msg, String result) {
        if (code == 0) {
            // A success without "info" returns before the listener call, unlike a nonzero code,
            // which still reaches the re-query below.
            if (!jsonObject.has("info")) {
                return;
            }
            try {
                JSONObject info = jsonObject.getJSONObject("info");
                Gson gson = new Gson();
                UserModel userModel = gson.fromJson(info.toString(), UserModel.class);
                if (userModel == null) return;
                String name;
                // This local uid shadows the field; the field, not this value, is the one used for
                // the database query further down.
                int uid = userModel.getUid();
                // For uids of 100 and up the level name is added in parentheses, followed by
                // calias when present; e.g. name "Li", level "Eng", calias "A" gives "Li(Eng)A",
                // and with no calias "Li(Eng)".
                if (uid >= 100) {
                    String calias = userModel.getCalias();
                    name = calias != null ? userModel.getName() + "(" + userModel.getLevelname() + ")" + calias : userModel.getLevelname() != null ? userModel.getName() + "(" + userModel.getLevelname() + ")" : userModel.getName();
                } else {
                    name = userModel.getName();
                }
                model.setName(name);
                model.setAvatar(userModel.getAv());
                PrintsDatabaseHelper
                        .getInstance()
                        .getRecvInfoDao()
                        .updateRecvInfo(model);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Querying by the constructor keys means the listener sees the stored state, which
        // includes the update above whenever it ran.
        if (listener != null) {
            RecvInfoModel mModel = PrintsDatabaseHelper
                    .getInstance()
                    .getRecvInfoDao()
                    .queryRecvInfo(uid, gid, gType, msgType);
            listener.onRecvInfo(mModel);
        }
    }

    @Override
    public void onError() {
    }
}
