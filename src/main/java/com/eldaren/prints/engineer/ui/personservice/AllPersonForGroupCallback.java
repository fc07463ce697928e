/*
 * Handles an API reply for AllPersonForGroupActivity: the progress dialog is closed on error and
 * success, and code 0 parses, titles, sorts and shows the member list.
 */
package com.eldaren.prints.engineer.ui.personservice;

import com.google.gson.Gson;
import com.eldaren.prints.engineer.net.ApiCallback;

import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

class AllPersonForGroupCallback implements ApiCallback {

    final AllPersonForGroupActivity activity;

    AllPersonForGroupCallback(AllPersonForGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError() {
        this.activity.closeDialog();
    }

    @Override
    public void onSuccess(JSONObject response, int code, String msg, String tag) {
        this.activity.closeDialog();
        if (code == 0) {
            // Parses the mem_list field as List<BookingChooseEgiModel>; optString gives an empty
            // string when the field is missing.
            this.activity.allMembers = ((List) new Gson().fromJson(response.optString("mem_list"), new AllPersonForGroupMemberType(this).getType()));
            this.activity.allMembers = this.activity.assignSectionTitles(this.activity.allMembers);
            // Sorts in place after section titles are assigned, so setData receives the list
            // already in pinyinComparator order.
            Collections.sort(this.activity.allMembers, this.activity.pinyinComparator);
            this.activity.memberAdapter.setData(this.activity.allMembers);
        }
    }
}
