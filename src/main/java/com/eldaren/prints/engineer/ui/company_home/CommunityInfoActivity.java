/*
 * Shows a community's profile and lets the user open its company page, apply to join, or enter its
 * chat. onCreate reads the community id, wires the click listeners and requests the details under
 * tag "get_info". The current company id is read once and handed to the add and apply listeners.
 * onSuccess dispatches on the tag: "get_info" stores communityInfo and fills the views, and
 * "add_or_create_chat_group" opens the group chat. The join, apply and company handlers do nothing
 * until communityInfo has been loaded.
 */
package com.eldaren.prints.engineer.ui.company_home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.adapter.personservice.ChatMemberAdapter;
import com.eldaren.prints.engineer.common.ServerRequests;
import com.eldaren.prints.engineer.models.UserModel;
import com.eldaren.prints.engineer.models.company_home.CommunityInfoModel;
import com.eldaren.prints.engineer.net.ApiCallback;
import com.eldaren.prints.engineer.ui.BaseActivity;
import com.eldaren.prints.engineer.update.Navigator;
import com.eldaren.prints.engineer.util.AccountUtils;
import com.eldaren.prints.engineer.util.ToastUtils;

import java.util.List;

import org.json.JSONObject;

public class CommunityInfoActivity extends BaseActivity implements ApiCallback {
    private int communityId;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_c_name)
    TextView mTvCname;
    @BindView(R.id.tv_about)
    TextView mTvAbout;
    @BindView(R.id.tv_p_num)
    TextView tv_p_num;
    @BindView(R.id.tv_num)
    TextView mTvNum;
    @BindView(R.id.gv_person)
    GridView gv_person;
    @BindView(R.id.vg_add)
    View vg_add;
    @BindView(R.id.vg_apply)
    View vg_apply;
    @BindView(R.id.gv_all_person)
    View gv_all_person;

    CommunityInfoModel communityInfo;
    @BindView(R.id.bt_add)
    TextView mBtAdd;
    @BindView(R.id.bt_apply)
    TextView mBtApply;

    /**
     * 申请加入圈子
     */
    final void applyToJoin(int currentCompanyId, View view) {
        // currentCompanyId was captured in onCreate; a value of 0 or less shows the no-company
        // toast instead of opening the reason screen.
        if (communityInfo != null) {
            if (currentCompanyId > 0) {
                Intent toIntent = new Intent(this, InputApplyCommunityReasonActivity.class);
                toIntent.putExtra("extra_community_id", communityId);
                startActivity(toIntent);
            } else {
                ToastUtils.showToastRes(R.string.text_error_no_company);
            }
        }
    }

    /**
     * 全部话题
     */
    final void onAddMemberClick(View view) {
        // Uses request code 222, the same code onGoCompanyHomeClick uses.
        Navigator.startThemeAll(this, communityId, true, 222);
    }

    /**
     * 进入会话
     */
    final void onCreateChatGroupClick(int currentCompanyId, View view) {
        if (communityInfo != null) {
            // Same company check as applyToJoin, using the id captured in onCreate.
            if (currentCompanyId > 0) {
                showWaitingDailog(false);
                // The reply reaches this activity's onSuccess under the "add_or_create_chat_group"
                // tag, which opens the chat.
                ServerRequests.submitCommunityMark(this, communityId, null, this, "add_or_create_chat_group");
            } else {
                ToastUtils.showToastRes(R.string.text_error_no_company);
            }
        }

    }

    /**
     * 跳转公司
     */
    final void onCompanyHomeClick(View view) {
        if (communityInfo != null) {
            Intent toIntent = new Intent(this, CompanyHomeActivity.class);
            toIntent.putExtra("key_c_id", communityInfo.getCompany_id());
            toIntent.putExtra("key_hide_bt", true);
            startActivity(toIntent);
        }
    }

    /**
     * 跳转公司主页
     */
    final void onGoCompanyHomeClick(View view) {
        if (communityInfo != null) {
            Intent toIntent = new Intent(this, CompanyHomeActivity.class);
            toIntent.putExtra("key_c_id", communityInfo.getCompany_id());
            toIntent.putExtra("key_hide_bt", true);
            // Unlike onCompanyHomeClick, this starts the company page for a result, with request
            // code 222.
            startActivityForResult(toIntent, 222);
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
            communityId = getIntent().getIntExtra("key_community_id", 0);
        }
        setContentView(R.layout.activity_community_info);
        ButterKnife.bind(this);
        setPrintsTitle(R.string.text_community_info_title);
        findViewById(R.id.back_layout).setOnClickListener(CommunityInfoDClickListener.create(this));
        setNextButton_Image(R.drawable.icon_work_more_selector, CommunityInfoCClickListener.create(this));
        // Read once here, so the add and apply handlers keep the company id as it was when the
        // screen was created.
        int currentCompanyId = AccountUtils.getCurrentCompanyId();
        vg_add.setOnClickListener(CommunityInfoBIndexClickListener.create(this, currentCompanyId));
        vg_apply.setOnClickListener(CommunityInfoAIndexClickListener.create(this, currentCompanyId));
        findViewById(R.id.tv_go_company_home).setOnClickListener(CommunityInfoBClickListener.create(this));
        findViewById(R.id.gv_all_theme).setOnClickListener(CommunityInfoAClickListener.create(this));
        gv_all_person.setOnClickListener(new CommunityInfoOpenGroupClickListener(this));
        showWaitingDailog(true);
        // This activity is its own callback; onSuccess tells this reply apart by its "get_info"
        // tag.
        ServerRequests.queryCommunityDetail(this, communityId, this, "get_info");
    }

    @Override
    public void onError() {
        // A failed request only closes the dialog; communityInfo and the views keep whatever they
        // held.
        closeDialog();
    }

    @Override
    public void onSuccess(JSONObject response, int errorCode, String message, String tag) {
        closeDialog();
        // A non-zero error code is ignored beyond closing the dialog.
        if (errorCode == 0) {
            if (tag.equals("get_info")) {
                String community_details = response.optString("community_details");
                // optString returns "" when the key is missing, and Gson returns null for empty
                // input, so every view update below is skipped.
                communityInfo = new Gson().fromJson(community_details, CommunityInfoModel.class);
                if (communityInfo != null) {
                    mTvName.setText(communityInfo.getName());
                    // Counts go through String.valueOf because setText(int) would treat the number
                    // as a string resource id.
                    mTvNum.setText(String.valueOf(communityInfo.getTheme_num()));
                    mTvAbout.setText(communityInfo.getIntroduction());
                    mTvCname.setText(communityInfo.getCompany_name());
                    tv_p_num.setText(String.valueOf(communityInfo.getMember_num()));
                    List<UserModel> speaker_list = communityInfo.getSpeaker_list();
                    // When there are no speakers the admins are shown instead; if both lists are
                    // null, the adapter receives null.
                    if (speaker_list == null || speaker_list.isEmpty()) {
                        speaker_list = communityInfo.getAdmin_list();
                    }
                    ChatMemberAdapter chatMemberAdapter = new ChatMemberAdapter(this, speaker_list);
                    gv_person.setAdapter(chatMemberAdapter);
                    // A private community shows only the apply row, and a public one only the add
                    // row.
                    if (communityInfo.isPrivate()) {
                        vg_add.setVisibility(View.GONE);
                        vg_apply.setVisibility(View.VISIBLE);
                    } else {
                        vg_add.setVisibility(View.VISIBLE);
                        vg_apply.setVisibility(View.GONE);
                    }
                }
            } else if (tag.equals("add_or_create_chat_group")) {
                // Uses the group type and id from the last "get_info" reply; the request is only
                // sent after communityInfo is non-null.
                Navigator.openRecvInfoChatContext(this, 0, 1, communityInfo.getGtype(), communityInfo.getGid(), "");
            }
        }
    }
}
