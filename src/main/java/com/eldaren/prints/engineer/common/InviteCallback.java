/*
 * Decorates another ApiCallback for an invite query. On code 0 it reads the response's "invited"
 * field as a JSON list of InviteModel, marks the first entry with type 1 and saves it through
 * AppPrefs. It then forwards every result, success or error, to the delegate when one is given.
 */
package com.eldaren.prints.engineer.common;

import com.google.gson.Gson;
import com.eldaren.prints.engineer.models.InviteModel;
import com.eldaren.prints.engineer.net.ApiCallback;
import com.eldaren.prints.engineer.util.AppPrefs;
import com.eldaren.prints.engineer.util.JsonUtils;

import java.util.ArrayList;

import org.json.JSONObject;

final class InviteCallback implements ApiCallback {
    final ApiCallback delegate;

    InviteCallback(ApiCallback delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onError() {
        if (null != delegate) {
            delegate.onError();
        }
    }

    @Override
    public void onSuccess(JSONObject responseJson, int code, String msg, String data) {
        if (0 == code) {
            try {
                // A missing field yields "", and the null and size checks below cover an empty
                // parse result.
                String inviteJson = JsonUtils.getStringFromJson(responseJson, "invited", "");
                ArrayList<InviteModel> models = new Gson().fromJson(inviteJson, new InviteListTypeToken(this).getType());
                if (null != models && models.size() > 0) {
                    InviteModel inviteModel = models.get(0);
                    // Only the first invite is kept; any further entries are dropped.
                    inviteModel.setType(1);
                    AppPrefs.saveInviteModel(inviteModel);
                }
            } catch (Exception e) {
                // A parse failure is printed and swallowed, so the delegate below is still told of
                // the success.
                e.printStackTrace();
            }
        }

        if (null != delegate) {
            delegate.onSuccess(responseJson, code, msg, data);
        }
    }
}
