/*
 * Looks up the seven child views of one application row once, in its constructor, and keeps them
 * together with the owning adapter. CommunityApplyAdapter stores the holder as the row tag.
 * ApplyApproveCallback changes its agree button and status label directly after a successful
 * approval.
 */
package com.eldaren.prints.engineer.adapter2;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldaren.prints.engineer.R;

class CommunityApplyViewHolder {

    ImageView avatarView;
    TextView nameView;
    TextView reasonView;
    TextView fromView;
    Button agreeButton;
    TextView statusView;
    RelativeLayout applyLayout;
    final CommunityApplyAdapter adapter;

    public CommunityApplyViewHolder(CommunityApplyAdapter adapter, View view) {
        this.adapter = adapter;
        avatarView = (ImageView) view.findViewById(R.id.avatar_iv);
        nameView = (TextView) view.findViewById(R.id.name_tv);
        reasonView = (TextView) view.findViewById(R.id.reason_tv);
        fromView = (TextView) view.findViewById(R.id.from_tv);
        agreeButton = (Button) view.findViewById(R.id.agree_btn);
        statusView = (TextView) view.findViewById(R.id.status_tv);
        applyLayout = (RelativeLayout) view.findViewById(R.id.apply_layout);
    }
}
