/*
 * Fills CommunityDetailActivity from a reply that carries community_details. The dialog closes on
 * both paths. A code 0 reply is parsed into communityInfo and copied into the name, introduction
 * and company-name views. Other codes change nothing and show no message.
 */
package com.eldaren.prints.engineer.ui.company_home;

import com.google.gson.Gson;
import com.eldaren.prints.engineer.models.company_home.CommunityInfoModel;
import com.eldaren.prints.engineer.net.ApiCallback;

import org.json.JSONObject;

class CommunityDetailCallback implements ApiCallback {
    final CommunityDetailActivity activity;

    CommunityDetailCallback(CommunityDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError() {
        this.activity.closeDialog();
    }

    @Override
    public void onSuccess(JSONObject jsonObject, int code, String msg, String data) {
        this.activity.closeDialog();
        if (code == 0) {
            // communityInfo is replaced on every code 0 reply, even when parsing yields null, so
            // earlier data is not kept.
            this.activity.communityInfo = new Gson().fromJson(jsonObject.optString("community_details"), CommunityInfoModel.class);
            if (this.activity.communityInfo != null) {
                this.activity.mTvName.setText(this.activity.communityInfo.getName());
                this.activity.mTvAbout.setText(this.activity.communityInfo.getIntroduction());
                this.activity.mTvCname.setText(this.activity.communityInfo.getCompany_name());
            }
        }
    }
}
