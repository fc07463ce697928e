/*
 * First step of the company check: when the other chat user's profile arrives and shows a company
 * id above zero, it requests the current user's profile and hands the result to the my-info
 * callback. A zero or negative id disables tasks at once without the second request. Failures and
 * other request tags leave the activity's state unchanged.
 */
package com.eldaren.prints.engineer.ui.communicate;

import com.google.gson.Gson;
import com.eldaren.prints.engineer.common.ServerRequests;
import com.eldaren.prints.engineer.models.UserModel;
import com.eldaren.prints.engineer.net.ApiCallback;

import org.json.JSONObject;

class ChatMsgViewActivityOtherInfoCallback implements ApiCallback {
    final ChatMsgViewActivity activity;

    ChatMsgViewActivityOtherInfoCallback(ChatMsgViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError() {
    }

    @Override
    public void onSuccess(JSONObject response, int errorType, String msg, String requestType) {
        if (errorType == 0) {
            if ("other_info".equals(requestType)) {
                UserModel userModel = new Gson().fromJson(response.optString("info"), UserModel.class);
                if (userModel != null) {
                    if (userModel.getCompanyid() > 0) {
                        // Passes itself as parent so the next callback can reach the activity.
                        ServerRequests.requestUserInfo(activity, new ChatMsgViewActivityMyInfoCallback(this), "my_info");
                    } else {
                        activity.taskEnabled = false;
                    }
                }
            }
        }
    }
}
