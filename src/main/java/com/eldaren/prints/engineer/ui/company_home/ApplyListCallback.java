/*
 * Handles the reply to a paged request for community applications and feeds each page into the
 * list and adapter that CommunityApplyListActivity shares with it. Both the error and success
 * paths close the dialog and stop loading. On code 0 the page counter advances and the parsed
 * records are appended to the list. When isRefreshing is set, the new records replace the list
 * instead. Any other code only shows its message, and only if that message is non-empty.
 */
package com.eldaren.prints.engineer.ui.company_home;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.eldaren.prints.engineer.models.company_home.CommunityApplyModel;
import com.eldaren.prints.engineer.net.ApiCallback;
import com.eldaren.prints.engineer.util.ToastUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class ApplyListCallback implements ApiCallback {
    final CommunityApplyListActivity activity;

    ApplyListCallback(CommunityApplyListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError() {
        this.activity.closeDialog();
        this.activity.stopLoading();
    }

    @Override
    public void onSuccess(JSONObject jsonObject, int code, String msg, String data) {
        this.activity.closeDialog();
        if (code == 0) {
            try {
                // The page advances before parsing, so it moves on for every code 0 reply, even
                // one that has no record_list.
                this.activity.page++;
                if (jsonObject.has("record_list")) {
                    List<CommunityApplyModel> list = (List) new Gson().fromJson(jsonObject.get("record_list").toString(), new ApplyListTypeToken(this).getType());
                    // A null or empty page sets hasMore to false and ends paging. The old list is
                    // kept in that case, even during a refresh, because the clear only runs when
                    // new records arrive.
                    if (list == null || list.size() == 0) {
                        this.activity.hasMore = false;
                    } else {
                        this.activity.hasMore = true;
                        if (this.activity.isRefreshing) {
                            this.activity.applyList.clear();
                        }
                        this.activity.applyList.addAll(list);
                        this.activity.adapter.setApplyList(this.activity.applyList);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (!TextUtils.isEmpty(msg)) {
            ToastUtils.showToast(msg);
        }
        this.activity.stopLoading();
    }
}
