/*
 * Handles the reply to a community request for an ExtModel: if the reply reports membership, the
 * chat is opened through Navigator; otherwise CommunityInfoActivity is started with the community
 * id.
 */
package com.eldaren.prints.engineer.ui.view.chat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.eldaren.prints.engineer.models.chat.ExtModel;
import com.eldaren.prints.engineer.net.ApiCallback;
import com.eldaren.prints.engineer.ui.company_home.CommunityInfoActivity;
import com.eldaren.prints.engineer.update.Navigator;

import org.json.JSONException;
import org.json.JSONObject;

class CommunityJoinCallback implements ApiCallback {

    final Activity activity;
    final ExtModel model;

    CommunityJoinCallback(Activity activity, ExtModel model) {
        this.activity = activity;
        this.model = model;
    }

    @Override
    public void onSuccess(JSONObject response, int resultCode, String errStr, String msg) {
        // A nonzero result code, or a reply without in_community, does nothing, so failures stay
        // silent.
        if (resultCode != 0 || !response.has("in_community")) {
            return;
        }
        try {
            // Already a member: open the community; otherwise show its info page
            if (response.getInt("in_community") == 1) {
                Navigator.openRecvInfoChatContext((Context) activity, 0, 1, 14, model.getCommunity_id(), "");
            } else {
                Intent intent = new Intent(activity, CommunityInfoActivity.class);
                // Passes the community id under the key_community_id extra.
                intent.putExtra("key_community_id", model.getCommunity_id());
                activity.startActivity(intent);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError() {

    }
}
