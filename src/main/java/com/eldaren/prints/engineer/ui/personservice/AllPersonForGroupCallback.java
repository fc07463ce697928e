package com.eldaren.prints.engineer.ui.personservice;

import com.google.gson.Gson;
import com.eldaren.prints.engineer.net.ApiCallback;

import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

/**
 * Loads the mem_list members for the group picker.
 */
class AllPersonForGroupCallback implements ApiCallback {

    final AllPersonForGroupActivity activity;

    AllPersonForGroupCallback(AllPersonForGroupActivity paramAllPersonForGroupActivity) {
        this.activity = paramAllPersonForGroupActivity;
    }

    @Override
    public void onError() {
        this.activity.closeDialog();
    }

    @Override
    public void onSuccess(JSONObject paramJSONObject, int paramInt, String paramString1, String paramString2) {
        this.activity.closeDialog();
        // Order matters: titles are assigned before sorting, since the comparator orders by title.
        // The adapter gets the list only once it is sorted.
        if (paramInt == 0) {
            this.activity.allMembers = ((List) new Gson().fromJson(paramJSONObject.optString("mem_list"), new AllPersonForGroupMemberType(this).getType()));
            this.activity.allMembers = this.activity.assignSectionTitles(this.activity.allMembers);
            Collections.sort(this.activity.allMembers, this.activity.pinyinComparator);
            this.activity.memberAdapter.setData(this.activity.allMembers);
        }
    }
}
