/*
 * Shows one community join application, passed in the intent under "extra_community_apply", and
 * lets a reviewer accept or refuse it. onCreate checks that the application is present before
 * initView fills the avatar, name, level, company and reason views. Both buttons go through
 * submitReview, which sends the application id to queryRecordByType with action 1 for agree or 2
 * for refuse. The reply is handled by CommunityApplyDetailCallback.
 */
package com.eldaren.prints.engineer.ui.company_home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.common.ImageLoader;
import com.eldaren.prints.engineer.common.ServerRequests;
import com.eldaren.prints.engineer.models.company_home.CommunityApplyModel;
import com.eldaren.prints.engineer.ui.BaseActivity;
import com.eldaren.prints.engineer.util.ToastUtils;

/**
 * 公司圈子申请详情
 */
public class CommunityApplyDetailActivity extends BaseActivity {
    /**
     * Set only in onCreate. initView and submitReview use it without a null check, which is safe
     * only because onCreate checks it first.
     */
    private CommunityApplyModel application;

    private void initView() {
        setPrintsTitle(R.string.text_community_apply_review_title);
        findViewById(R.id.back_layout).setOnClickListener(v -> onBack(v));
        ImageView avatarImageView = (ImageView) findViewById(R.id.avatar_iv);
        TextView nameTV = (TextView) findViewById(R.id.name_tv);
        TextView levelTV = (TextView) findViewById(R.id.level_tv);
        TextView companyTV = (TextView) findViewById(R.id.company_tv);
        TextView reasonTV = (TextView) findViewById(R.id.apply_reason_tv);

        ImageLoader.getInstance().loadAvatar(application.getAv(), avatarImageView,
                R.mipmap.icon_default_user_avatar, R.mipmap.icon_default_user_avatar, true);
        nameTV.setText(application.getName());
        levelTV.setText(application.getLevelname());
        companyTV.setText(application.getCompany_alias());
        reasonTV.setText(application.getDesc());

        findViewById(R.id.refuse_btn).setOnClickListener(
                v -> onRefuse(v));
        findViewById(R.id.agree_btn).setOnClickListener(
                v -> onAgree(v));
    }

    private void submitReview(int actionType) {
        // Shows a waiting dialog before sending; the reply goes to CommunityApplyDetailCallback,
        // which receives this activity.
        showWaitingDailog(false);
        ServerRequests.queryRecordByType(this, application.getId(), actionType,
                new CommunityApplyDetailCallback(this), "");
    }

    void onAgree(View view) {
        submitReview(1);
    }

    final void onRefuse(View view) {
        submitReview(2);
    }

    final void onBack(View view) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_community_apply_detail);
        Intent intent = getIntent();
        // A missing intent or application only shows a toast; the activity stays open with none of
        // its views set up.
        if (intent == null) {
            ToastUtils.showToastRes(R.string.text_extra_error);
        } else {
            application = (CommunityApplyModel) intent
                    .getSerializableExtra("extra_community_apply");
            if (application == null) {
                ToastUtils.showToastRes(R.string.text_extra_error);
            } else {
                initView();
            }
        }
    }
}
