/*
 * Handles the community list reply on the apply-success screen. Both outcomes close the activity's
 * dialog first. A success with status 0 parses the reply's list into the activity's communities
 * field, then gives the adapter at most its first five entries.
 */
package com.eldaren.prints.engineer.ui.company_home;

import com.google.gson.Gson;
import com.eldaren.prints.engineer.models.company_home.SearchCommunityModel;
import com.eldaren.prints.engineer.net.ApiCallback;
import com.eldaren.prints.engineer.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

class ApplyCommunityResponseCallback implements ApiCallback {

    final SendApplyCommunitySuccessActivity parent;

    ApplyCommunityResponseCallback(SendApplyCommunitySuccessActivity parent) {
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
        // Any other status leaves communities and the adapter as they were.
        if (statusCode == 0) {
            Gson gson = new Gson();
            parent.communities = gson.fromJson(response.optString("list"), new SendApplyCommunityListType(this).getType());
            // Only the first five communities are shown
            List<SearchCommunityModel> models = new ArrayList<>();
            int count = 0;
            // With eight parsed entries the adapter gets the first five; with three it gets all
            // three; a null list skips the loop and the adapter gets an empty one.
            if (parent.communities != null) {
                for (SearchCommunityModel model : parent.communities) {
                    count++;
                    models.add(model);
                    if (count == 5) {
                        break;
                    }
                }
            }
            parent.adapter.setCommunities(models);
        }
    }
}
