/*
 * Shows a company's service team profile and lets the user share an invitation page for it.
 * onCreate builds the title bar and views, then loadGroupData reads the current user from the
 * local database, shows a waiting dialog and sends a request whose callback receives this
 * activity. bindGroupInfo parses the "group_info" field of a JSON response into a model and fills
 * the grid adapter and text views. The four share buttons go through onClick to shareToPlatform,
 * which relies on currentUser having been set by loadGroupData.
 */
package com.eldaren.prints.engineer.ui.personservice;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.common.AppUrls;
import com.eldaren.prints.engineer.common.ServerRequests;
import com.eldaren.prints.engineer.database.PrintsDatabaseHelper;
import com.eldaren.prints.engineer.models.UserModel;
import com.eldaren.prints.engineer.models.personservice.PesonGroupInfoModel;
import com.eldaren.prints.engineer.ui.BaseActivity;
import com.eldaren.prints.engineer.util.ShareHelper;

import java.util.List;

import org.json.JSONObject;

public class DevelopCustomerActivity extends BaseActivity implements View.OnClickListener {

    private GridView serviceWhereGrid;
    private TextView companyNameView;
    private TextView companyInfoView;
    private TextView inviteDescView;

    /**
     * Set only by bindGroupInfo; stays null until a response with a parsable "group_info" is
     * bound.
     */
    private PesonGroupInfoModel groupInfo;
    private WhereGridAdapter adapter;
    /**
     * Set in loadGroupData during onCreate; shareToPlatform reads its company id to build the
     * share link.
     */
    private UserModel currentUser;

    /**
     * desc:初始化title
     */
    private void initTitleBar() {
        setPrintsTitle(R.string.text_chat_add_tv1);
        findViewById(R.id.back_layout).setOnClickListener(view -> onBackClick(view));
    }

    void onBackClick(View view) {
        finish();
    }

    /**
     * desc:绑定接口获取的团队信息
     */
    void bindGroupInfo(JSONObject json) {
        // optString yields an empty string when the key is missing, and Gson returns null for
        // empty input, so the block below is skipped and the views keep their layout defaults.
        groupInfo = new Gson().fromJson(json.optString("group_info"), PesonGroupInfoModel.class);
        if (groupInfo != null) {
            List<PesonGroupInfoModel.SerScopeBean> ser_scope = groupInfo.getSer_scope();
            // A null or empty scope list hides the product section, but the list is still handed
            // to the adapter below.
            if (ser_scope == null || ser_scope.isEmpty()) {
                findViewById(R.id.vg_product).setVisibility(View.GONE);
            }
            adapter.setScopes(ser_scope);
            companyNameView.setText(groupInfo.getCname());
            companyInfoView.setText(groupInfo.getSer_desc());
            inviteDescView.setText(groupInfo.getAddrec_desc());
        }
    }

    /**
     * desc:初始化ui
     */
    private void initViews() {
        serviceWhereGrid = (GridView) findViewById(R.id.service_where_gv);
        // Created with no scopes; bindGroupInfo supplies them later, so this must run before any
        // response is bound.
        adapter = new WhereGridAdapter(this, this, null);
        serviceWhereGrid.setAdapter(adapter);
        companyNameView = (TextView) findViewById(R.id.company_name_tv);
        companyInfoView = (TextView) findViewById(R.id.company_info_tv);
        inviteDescView = (TextView) findViewById(R.id.invite_desc_tv);

        findViewById(R.id.share_timeline_layout).setOnClickListener(this);
        findViewById(R.id.share_wechat_layout).setOnClickListener(this);
        findViewById(R.id.share_qq_layout).setOnClickListener(this);
        findViewById(R.id.share_qzone_layout).setOnClickListener(this);
    }

    private void loadGroupData() {
        currentUser = PrintsDatabaseHelper.getInstance().getUserInfoDao().getCurrentUser();
        showDialog(R.string.text_dialog_waiting, false);
        ServerRequests.queryServiceSid(this, 1, currentUser.getCompanyid(),
                new DevelopCustomerApiCallback(this), "get_group_data");
    }

    /**
     * type: 1 朋友圈, 2 微信, 3 QQ, 4 QQ空间
     */
    private void shareToPlatform(int type) {
        // The company id is taken from currentUser, while the name and avatar below come from a
        // fresh database read of the current user.
        String shareUrl = String.format(AppUrls.GROUP_URL, currentUser.getCompanyid());
        UserModel user = PrintsDatabaseHelper.getInstance().getUserInfoDao().getCurrentUser();
        String companyName = "";
        try {
            // The alias wins when non-empty; for example alias "" and name "Team A" gives "Team
            // A". An exception from the getters leaves the name empty.
            companyName = TextUtils.isEmpty(user.getCalias()) ? user.getCname() : user.getCalias();
        } catch (Exception e) {
            e.printStackTrace();
        }
        String title = getString(R.string.text_person_share_title, companyName);
        String desc = getString(R.string.text_share_group_body);
        // Types 1 and 2 both use the WeChat helper and differ only in the final flag (1 and 0);
        // types 3 and 4 use the QQ helper with flag 0 and 1 and the same counting key. Any other
        // value shares nothing.
        switch (type) {
            case 1:
                ShareHelper.shareToWechat(this, shareUrl, title, desc, user.getAv(), R.mipmap.ic_launcher, 1);
                break;
            case 2:
                ShareHelper.shareToWechat(this, shareUrl, title, desc, user.getAv(), R.mipmap.ic_launcher, 0);
                break;
            case 3:
                ShareHelper.shareToQQ(this, 0, title, desc, user.getAv(), shareUrl, "engineer_company_steward_group_recommend_qzone_count");
                break;
            case 4:
                ShareHelper.shareToQQ(this, 1, title, desc, user.getAv(), shareUrl, "engineer_company_steward_group_recommend_qzone_count");
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Ids other than the four share layouts fall through and do nothing.
        switch (v.getId()) {
            case R.id.share_timeline_layout:
                shareToPlatform(1);
                break;
            case R.id.share_wechat_layout:
                shareToPlatform(2);
                break;
            case R.id.share_qq_layout:
                shareToPlatform(3);
                break;
            case R.id.share_qzone_layout:
                shareToPlatform(4);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_develop_customer);
        // Order matters: the views and adapter must exist before loadGroupData starts the request
        // whose result is bound into them.
        initTitleBar();
        initViews();
        loadGroupData();
    }
}
