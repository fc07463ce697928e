/*
 * Handles the server reply to an approval sent from a CommunityApplyAdapter row. It keeps the
 * adapter, the approved model and that row's view holder, so a success can update the row at once.
 */
package com.eldaren.prints.engineer.adapter2;

import android.text.TextUtils;
import android.view.View;

import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.models.company_home.CommunityApplyModel;
import com.eldaren.prints.engineer.net.ApiCallback;
import com.eldaren.prints.engineer.util.ToastUtils;

import org.json.JSONObject;

class ApplyApproveCallback implements ApiCallback {

    final CommunityApplyAdapter adapter;
    final CommunityApplyModel model;
    final CommunityApplyViewHolder holder;

    ApplyApproveCallback(CommunityApplyAdapter adapter, CommunityApplyModel model, CommunityApplyViewHolder holder) {
        this.adapter = adapter;
        this.model = model;
        this.holder = holder;
    }

    @Override
    public void onError() {

    }

    @Override
    public void onSuccess(JSONObject data, int code, String msg, String time) {
        // Code 0 marks the model as approved (status 1), hides the agree button while keeping its
        // space, shows the agreed label and notifies the adapter. Code -1 shows the
        // already-reviewed toast, and any other code shows the server message if it is not empty.
        if (code == 0) {
            this.model.setStatus(1);
            this.holder.agreeButton.setVisibility(View.INVISIBLE);
            this.holder.statusView.setVisibility(View.VISIBLE);
            this.holder.statusView.setText(R.string.text_agree_already);
            this.model.setStatus(1);
            this.adapter.notifyDataSetChanged();
        } else if (code == -1) {
            ToastUtils.showToastRes(R.string.text_apply_already_review);
        } else if (!TextUtils.isEmpty(msg)) {
            ToastUtils.showToast(msg);
        }
    }
}
