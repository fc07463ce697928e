/*
 * Lists community join applications, each row with an avatar, a name line, the reason, the source
 * community and a status area. A pending entry (status 0) offers an agree button that sends an
 * approval through ServerRequests with an ApplyApproveCallback, and a row tap opens
 * CommunityApplyDetailActivity. A handled entry shows a fixed agreed or refused label instead.
 * setApplyList replaces the data and redraws.
 */
package com.eldaren.prints.engineer.adapter2;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.common.ImageLoader;
import com.eldaren.prints.engineer.common.ServerRequests;
import com.eldaren.prints.engineer.models.company_home.CommunityApplyModel;
import com.eldaren.prints.engineer.ui.company_home.CommunityApplyDetailActivity;

import java.util.List;
import java.util.Locale;

public class CommunityApplyAdapter extends BaseAdapter {

    private Context context;
    private List<CommunityApplyModel> applyList;

    public CommunityApplyAdapter(Context context) {
        this.context = context;
    }

    public void setApplyList(List<CommunityApplyModel> applyList) {
        this.applyList = applyList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.applyList != null ? this.applyList.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        // Reached only for positions below getCount, which is 0 while the list is null.
        return this.applyList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // The holder looks up the row's views once in its constructor and travels with the view as
        // its tag.
        if (view == null) {
            view = LayoutInflater.from(this.context).inflate(R.layout.view_community_apply_item, viewGroup, false);
            view.setTag(new CommunityApplyViewHolder(this, view));
        }

        CommunityApplyViewHolder viewHolder = (CommunityApplyViewHolder) view.getTag();
        CommunityApplyModel apply = this.applyList.get(i);

        String avatarUrl = apply.getAv();
        ImageLoader.getInstance().loadAvatar(avatarUrl, viewHolder.avatarView, R.mipmap.icon_default_user_avatar, R.mipmap.icon_default_user_avatar, true);

        // Builds "name（level）alias" with full-width parentheses; for example, name A, level B and
        // alias C give "A（B）C".
        String name = String.format(Locale.getDefault(), "%s（%s）%s", apply.getName(), apply.getLevelname(), apply.getCompany_alias());
        viewHolder.nameView.setText(name);
        viewHolder.reasonView.setText(apply.getDesc());
        viewHolder.fromView.setText(this.context.getString(R.string.text_apply_from, apply.getCommunity_name()));
        // Visibility and the row click are set on every bind, because a recycled row may have
        // shown an entry with another status. Handled entries make the agree button INVISIBLE,
        // which keeps its layout space, and drop the row click listener.
        if (apply.getStatus() == 0) {
            viewHolder.agreeButton.setVisibility(View.VISIBLE);
            viewHolder.statusView.setVisibility(View.GONE);
            viewHolder.agreeButton.setOnClickListener(v -> approveApply(apply, viewHolder, v));
            viewHolder.applyLayout.setOnClickListener(v -> openApplyDetail(apply, v));
        } else {
            viewHolder.agreeButton.setVisibility(View.INVISIBLE);
            viewHolder.statusView.setVisibility(View.VISIBLE);
            viewHolder.applyLayout.setOnClickListener(null);
            if (apply.getStatus() == 1) {
                // 已经同意
                viewHolder.statusView.setText(R.string.text_agree_already);
            } else if (apply.getStatus() == 2) {
                // 已经拒绝
                viewHolder.statusView.setText(R.string.text_refuse_already);
            }
        }
        return view;
    }

    final void openApplyDetail(CommunityApplyModel apply, View view) {
        Intent intent = new Intent(this.context, CommunityApplyDetailActivity.class);
        // The model reaches the detail screen as the extra under the key extra_community_apply.
        intent.putExtra("extra_community_apply", apply);
        this.context.startActivity(intent);
    }

    final void approveApply(CommunityApplyModel apply, CommunityApplyViewHolder viewHolder, View view) {
        // The reply goes to ApplyApproveCallback, which updates the model and this row's holder on
        // success.
        ServerRequests.queryRecordByType(this.context, apply.getId(), 1,
                new ApplyApproveCallback(this, apply, viewHolder), "");
    }


}
