/*
 * Second step of a two-request check started by the other-info callback: it parses the current
 * user's profile, and if that user also belongs to a company it turns on ordering and tasks in the
 * activity and refreshes the add-function list. Errors, nonzero status, other request tags and
 * unparsable profiles leave the activity's flags untouched.
 */
package com.eldaren.prints.engineer.ui.communicate;

import com.google.gson.Gson;
import com.eldaren.prints.engineer.models.UserModel;
import com.eldaren.prints.engineer.net.ApiCallback;

import org.json.JSONObject;

class ChatMsgViewActivityMyInfoCallback implements ApiCallback {
    final ChatMsgViewActivityOtherInfoCallback parent;

    ChatMsgViewActivityMyInfoCallback(ChatMsgViewActivityOtherInfoCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onError() {
    }

    @Override
    public void onSuccess(JSONObject response, int errorType, String msg, String requestType) {
        // A nonzero status or a response tagged other than "my_info" is ignored.
        if (errorType == 0) {
            if ("my_info".equals(requestType)) {
                UserModel userModel = new Gson().fromJson(response.optString("info"), UserModel.class);
                if (userModel != null) {
                    // Both users now have a company id above zero, so ordering and tasks are
                    // enabled before the list is redrawn.
                    if (userModel.getCompanyid() > 0) {
                        parent.activity.canAddOrder = true;
                        parent.activity.taskEnabled = true;
                        parent.activity.refreshAddFuncList();
                    } else {
                        parent.activity.taskEnabled = false;
                    }
                }
            }
        }
    }
}
