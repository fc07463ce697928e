/*
 * Shows the details of one community. onCreate reads the community id from the intent, binds the
 * views and wires the back and go-to-company buttons. It then shows a waiting dialog and queries
 * the server under the tag "get_info", with a CommunityDetailCallback that holds this activity.
 * openCompanyHome does nothing while communityInfo is null; otherwise it opens CompanyHomeActivity
 * for that company with its button hidden.
 */
package com.eldaren.prints.engineer.ui.company_home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.common.ServerRequests;
import com.eldaren.prints.engineer.models.company_home.CommunityInfoModel;
import com.eldaren.prints.engineer.ui.BaseActivity;

public class CommunityDetailActivity extends BaseActivity {
    private int communityId;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_c_name)
    TextView mTvCname;
    @BindView(R.id.tv_about)
    TextView mTvAbout;

    CommunityInfoModel communityInfo;

    /**
     * 跳转公司主页
     */
    final void openCompanyHome(View view) {
        if (communityInfo != null) {
            Intent toIntent = new Intent(this, CompanyHomeActivity.class);
            toIntent.putExtra("key_c_id", communityInfo.getCompany_id());
            toIntent.putExtra("key_hide_bt", true);
            startActivity(toIntent);
        }
    }

    /**
     * 返回
     */
    final void onBackClick(View view) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() != null) {
            // A missing extra leaves the id at 0, and that 0 is still sent to the server below.
            communityId = getIntent().getIntExtra("key_community_id", 0);
        }
        setContentView(R.layout.activity_community_detail);
        // Binding must follow setContentView so the @BindView fields are found in the inflated
        // layout.
        ButterKnife.bind(this);
        findViewById(R.id.back_layout).setOnClickListener(CommunityDetailBClickListener.create(this));
        setPrintsTitle(R.string.text_community_info_title);
        findViewById(R.id.tv_go_company_home).setOnClickListener(CommunityDetailAClickListener.create(this));
        showWaitingDailog(true);
        // The reply for this "get_info" request goes to the CommunityDetailCallback, not to this
        // activity.
        ServerRequests.queryCommunityDetail(this, communityId, new CommunityDetailCallback(this), "get_info");
    }
}
