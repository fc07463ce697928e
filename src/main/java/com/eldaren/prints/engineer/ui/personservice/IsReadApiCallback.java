/*
 * Handles the read-status reply for IsReadActivity: every reply closes the dialog, and a success
 * code of 0 fills the activity's unread and read user lists from the JSON and labels both tabs
 * with their sizes.
 */
package com.eldaren.prints.engineer.ui.personservice;

import com.google.gson.Gson;
import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.net.ApiCallback;

import java.util.List;

import org.json.JSONObject;

class IsReadApiCallback implements ApiCallback {
    final IsReadActivity activity;

    IsReadApiCallback(IsReadActivity isReadActivity) {
        this.activity = isReadActivity;
    }

    @Override
    public void onError() {
        activity.closeDialog();
    }

    @Override
    public void onSuccess(JSONObject jSONObject, int success_code, String msg, String extra) {
        activity.closeDialog();
        switch (success_code) {
            case 0: {
                // The "unread" and "read" fields are read as strings holding JSON arrays, and the
                // type tokens keep the List<UserModel> element type for Gson.
                activity.unreadUsers = (List) new Gson().fromJson(jSONObject.optString("unread"), new UnreadUserListTypeToken(this).getType());
                activity.readUsers = (List) new Gson().fromJson(jSONObject.optString("read"), new ReadUserListTypeToken(this).getType());
                activity.setReadTab(false);

                // Counts go into the format resources as strings, so 3 unread users give the
                // argument "3".
                activity.readNoTab.setText(activity.getString(R.string.text_person_isread_no, activity.unreadUsers.size() + ""));

                activity.readYesTab.setText(activity.getString(R.string.text_person_isread_yes, activity.readUsers.size() + ""));
                break;
            }
            default:
                break;
        }
    }
}
