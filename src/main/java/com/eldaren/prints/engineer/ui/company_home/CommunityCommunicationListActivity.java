/*
 * Lists communities in a RecyclerView with an empty-state view, either the current user's own or a
 * company's, as chosen by the "extra_is_mine" intent flag. onCreate reads the extras and binds the
 * views, then initAdapter shows a waiting dialog and calls loadCommunities. That sends
 * requestCompanyPlans for the user's own list or queryCompanyMembers for a company list. onSuccess
 * parses "community_list" into a new list, which replaces both communityList and the adapter's
 * data, and for a company list it reads "community_aqual" to show or hide the add button. Tapping
 * a community the user has joined opens its chat, any other opens CommunityInfoActivity, and an OK
 * result from the add screen reloads the list.
 */
package com.eldaren.prints.engineer.ui.company_home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.adapter2.CommunityListAdapter;
import com.eldaren.prints.engineer.common.ServerRequests;
import com.eldaren.prints.engineer.database.PrintsDatabaseHelper;
import com.eldaren.prints.engineer.models.company_home.CommunityModel;
import com.eldaren.prints.engineer.net.ApiCallback;
import com.eldaren.prints.engineer.ui.BaseActivity;
import com.eldaren.prints.engineer.update.Navigator;
import com.eldaren.prints.engineer.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 我的、公司圈子列表
 */
public class CommunityCommunicationListActivity extends BaseActivity implements View.OnClickListener,
        com.chad.library.adapter.base.BaseQuickAdapter.OnRecyclerViewItemClickListener, ApiCallback {
    /**
     * Replaced by the parsed list on each successful load and passed to the adapter, so
     * onItemClick indexes the same data the adapter shows.
     */
    private List<CommunityModel> communityList;
    private CommunityListAdapter adapter;

    private boolean isMine;

    private int companyId;

    /**
     * Forced to true for the user's own list; for a company list it is true only when
     * community_aqual equals 1.
     */
    private boolean hasAqual;// 是否有申请权限 true表示有

    private void initView() {
        setPrintsTitle(R.string.text_community_communication_title);
        // Must come before any use of mRecyclerView, empty_layout or empty_tv, because this call
        // fills those annotated fields.
        ButterKnife.bind(this);
        mRecyclerView
                .addItemDecoration(new com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration.Builder(this).color(getResources().getColor(
                        R.color.prints_line_view_bg_color1))
                        .build());
    }

    private void initData() {

    }

    private void initAdapter() {
        communityList = new ArrayList<>();
        adapter = new CommunityListAdapter(this, communityList);
        adapter.setOnRecyclerViewItemClickListener(this);
        mRecyclerView.setAdapter(adapter);
        showDialog(getString(R.string.text_dialog_waiting), false);
        loadCommunities();
    }

    private void loadCommunities() {
        // The user's own list hides the add button. For a company list the button stays as it is
        // until the reply decides.
        if (isMine) {
            hasAqual = true;
            empty_tv.setText(R.string.text_mine_community_empty);
            hideNextButton();
            ServerRequests.requestCompanyPlans(this, this, "get_my_community_list");
        } else {
            // A zero id from the intent is replaced with the stored user's company id and kept for
            // later reloads.
            if (companyId == 0) {
                companyId = PrintsDatabaseHelper.getInstance().getUserInfoDao().getCurrentUser().getCompanyid();
            }
            empty_tv.setText(R.string.text_company_community_empty);
            ServerRequests.queryCompanyMembers(this, companyId, this, "get_company_community_list");
        }
    }

    private void updateEmptyState() {
        // A null list also counts as empty, for example when community_list is missing from the
        // reply.
        if (communityList == null || communityList.size() == 0) {
            empty_layout.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        } else {
            empty_layout.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        CommunityModel model = communityList.get(position);
        // A member, with in_community equal to 1, goes straight to the chat for the community's
        // gid.
        if (model.getIn_community() == 1) {
            Navigator.openRecvInfoChatContext(this, 0,
                    1,
                    14, model.getGid(), "");
        } else {
            // Anyone else sees the community's details, with its id passed under
            // "key_community_id".
            startActivity(new Intent(this, CommunityInfoActivity.class).putExtra("key_community_id", model.getId()));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 comes from the add-community button. After an OK result the list reloads
        // without a waiting dialog.
        if (RESULT_OK == resultCode) {
            switch (requestCode) {
                case 1:
                    loadCommunities();// 重新加载圈子列表
                    break;

                default:
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    @OnClick
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_layout:
                finish();
                break;

            case R.id.next_step_layout:
                // Opens the add screen with request code 1, which onActivityResult matches.
                startActivityForResult(new Intent(getApplicationContext(), AddCommunityActivity.class), 1);
                break;

            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_community_communication_list);
        if (getIntent() != null) {
            isMine = getIntent().getBooleanExtra("extra_is_mine", false);
            companyId = getIntent().getIntExtra("extra_c_id", 0);
        }

        initView();
        initData();
        initAdapter();
    }

    @Override
    public void onError() {
        // A failed request shows the empty view if nothing has been loaded yet.
        closeDialog();
        updateEmptyState();
    }

    @Override
    public void onSuccess(JSONObject pResult, int pCode, String pMessage, String pTag) {
        closeDialog();
        LogUtils.logInfo("CommunityCommunicationList", "json result-->" + pResult);
        // Non-zero codes are ignored, so the earlier list stays on screen.
        if (pCode == 0) {
            if ("get_my_community_list".equals(pTag)
                    || "get_company_community_list"
                    .equals(pTag)) {
                Gson gson = new Gson();
                communityList = gson.fromJson(
                        pResult.optString("community_list"),
                        new CommunityListTypeToken(this)
                                .getType());
                updateEmptyState();
                adapter.setNewData(communityList);
                if ("get_company_community_list".equals(pTag)) {
                    // Only a company-list reply changes the button: 1 shows the add image, while
                    // any other value or a missing field hides it.
                    hasAqual = pResult.optInt("community_aqual") == 1;
                    if (hasAqual) {// 有权限
                        setNextButton_Image(R.drawable.icon_add_community_selector, this);
                    } else {// 没有权限
                        hideNextButton();
                    }
                }
            }
        }
    }

    /**
     * Filled by ButterKnife.bind in initView, and null before that runs.
     */
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.empty_layout)
    View empty_layout;
    @BindView(R.id.empty_tv)
    TextView empty_tv;
}
