/*
 * Handles the reply to a community search. Both outcomes close the activity's dialog. A success
 * with status 0 parses the reply's list into the activity's communities field and hands that same
 * list to the adapter.
 */
package com.eldaren.prints.engineer.ui.company_home;

import com.google.gson.Gson;
import com.eldaren.prints.engineer.net.ApiCallback;
import com.eldaren.prints.engineer.util.LogUtils;

import org.json.JSONObject;

class SearchCommunityResponseCallback implements ApiCallback {

    final SearchCommunityActivity parent;

    SearchCommunityResponseCallback(SearchCommunityActivity parent) {
        this.parent = parent;
    }

    @Override
    public void onError() {
        parent.closeDialog();
    }

    @Override
    public void onSuccess(JSONObject response, int statusCode,
                          String desc, String sessionId) {
        LogUtils.logVerbose("xxx", response.toString());
        parent.closeDialog();
        // Other statuses leave the shown list unchanged.
        if (statusCode == 0) {
            Gson gson = new Gson();
            // A missing "list" key yields an empty string, which Gson turns into null before
            // setCommunities.
            parent.communities = gson.fromJson(response.optString("list"), new SearchCommunityListType(this).getType());
            // Unlike the apply-success callback, no cap is applied: every parsed entry goes to the
            // adapter.
            parent.adapter.setCommunities(parent.communities);
        }
    }
}
