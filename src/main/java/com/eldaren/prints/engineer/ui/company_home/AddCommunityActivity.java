/*
 * Lets a user create a community from a name, a description, a public or private type and a grid
 * of managers that starts with the logged-in user. onCreate binds the views and then seeds the
 * grid. validateAndSubmit checks the inputs and, after the user confirms, sends them through
 * ServerRequests.addCommunity with this activity as the callback. Picker screens report back
 * through onActivityResult, which replaces either the member list or the type. onSuccess then
 * opens the new community's info page or its chat, depending on the server reply, and closes this
 * screen.
 */
package com.eldaren.prints.engineer.ui.company_home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.adapter.personservice.ChatMemberAdapter;
import com.eldaren.prints.engineer.adapter.personservice.ChatMemberListener;
import com.eldaren.prints.engineer.common.ServerRequests;
import com.eldaren.prints.engineer.database.PrintsDatabaseHelper;
import com.eldaren.prints.engineer.models.UserModel;
import com.eldaren.prints.engineer.net.ApiCallback;
import com.eldaren.prints.engineer.ui.BaseActivity;
import com.eldaren.prints.engineer.ui.dialog.ConfirmDialog;
import com.eldaren.prints.engineer.update.Navigator;
import com.eldaren.prints.engineer.util.LogUtils;
import com.eldaren.prints.engineer.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 创建论坛
 */
public class AddCommunityActivity extends BaseActivity implements View.OnClickListener, ChatMemberListener, ApiCallback {

    @BindView(R.id.et_community_name)
    EditText mEtName;
    @BindView(R.id.et_community_desc)
    EditText mEtDesc;
    @BindView(R.id.id_myGridView)
    GridView mGridView;

    @BindView(R.id.community_type_tv)
    TextView mTvType;

    /**
     * Managers shown in the grid and sent on submit; onActivityResult can replace it with the
     * picker's list, which may be null, and validateAndSubmit checks for that.
     */
    private List<UserModel> members;

    private UserModel currentUser;
    /**
     * Read from the current user in initMemberGrid and passed on to the contact picker.
     */
    private int companyId;

    private ChatMemberAdapter communityAdapter;

    /**
     * 0 shows as public and any other value as private; it starts at 0 and is overwritten by the
     * type chooser's result.
     */
    private int communityType;

    private void initViews() {
        setPrintsTitle(R.string.text_add_community);
        // Binding has to come before updateTypeText below, which writes to mTvType.
        ButterKnife.bind(this);

        setNextButton_Button(R.string.text_save, view -> validateAndSubmit());

        updateTypeText();

        // onActivityResult's case 2 reads a returned extra_community_type into communityType and
        // refreshes the label.
        findViewById(R.id.choose_type_layout).setOnClickListener(v -> {
            Navigator.startChooseCommunityType(AddCommunityActivity.this, communityType, false, 0, true, 2);
        });

    }

    private void updateTypeText() {
        if (communityType == 0) {
            mTvType.setText(R.string.text_community_type_public);
        } else {
            mTvType.setText(R.string.text_community_type_private);
        }
    }

    private void initExtras() {

    }

    private void initMemberGrid() {
        // The logged-in user is loaded from the local database and placed as the first member, so
        // a fresh form already has one manager and passes the non-empty check in
        // validateAndSubmit.
        members = new ArrayList<>();
        currentUser = PrintsDatabaseHelper.getInstance().getUserInfoDao().getCurrentUser();
        companyId = currentUser.getCompanyid();
        communityAdapter = new ChatMemberAdapter(this, members);
        members.add(currentUser);
        communityAdapter.setUsers(members, 2);
        mGridView.setAdapter(communityAdapter);
        communityAdapter.setListener(this);
    }

    void validateAndSubmit() {
        String name = mEtName.getText().toString().trim();
        // Checks run in the order name, managers, description, and each failure stops with a
        // toast.
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showToastRes(R.string.text_tips_community_name_notnull);
            return;
        }

        if (members == null || members.isEmpty()) {
            ToastUtils.showToastRes(R.string.text_tips_community_manager_notnull);
            return;
        }

        String desc = mEtDesc.getText().toString().trim();
        // Length is measured after trimming and must be 15 to 300 characters inclusive: 14 is
        // rejected here, while exactly 300 passes the next check.
        if (desc.length() < 15) {
            ToastUtils.showToastRes(R.string.text_tips_community_desc_less_than_15);
            return;
        }

        if (desc.length() > 300) {
            ToastUtils.showToastRes(R.string.text_tips_community_desc_greater_than_300);
            return;
        }

        // Only the members' uids are sent, in grid order.
        JSONArray jsonArray = new JSONArray();
        for (UserModel user : members) {
            jsonArray.put(user.getUid());
        }

        ConfirmDialog dialog = ConfirmDialog.create(this);
        dialog.setMessage(R.string.text_add_community)
                .setConfirmListener(view -> {
                    showDialog(getString(R.string.text_dialog_waiting), false);
                    // onSuccess matches the "add_community" tag before it acts on the reply.
                    ServerRequests.addCommunity((Context) AddCommunityActivity.this, name, desc, jsonArray,communityType, (ApiCallback) AddCommunityActivity.this, "add_community");
                    dialog.dismiss();
                })
                .show();
    }

    @Override
    @OnClick
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_layout:
                finish();
                return;
        }
    }

    @Override
    public void onAddMember() {
        // Tells the picker whether the current user is still in the list; the 8 passed below is
        // the same count at which onActivityResult switches the grid's mode to 0.
        boolean containsME = members.contains(currentUser);

        Navigator.startAddContractMax(AddCommunityActivity.this,
                this.companyId,
                this.members,
                8,
                getString(R.string.text_add_bbs_manager_connection),
                containsME,
                3, true, 1);
    }

    @Override
    public void onDeleteMember() {
        Navigator.startDeleteContractByUse(this, members, true, 2, true, 1);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1: {
                    // The returned list replaces members outright. A null or empty list gets
                    // adapter mode 1, 8 or more gets mode 1 plus setMode(0), and 1 to 7 gets mode
                    // 2, the same mode initMemberGrid uses.
                    members = (List<UserModel>) data.getSerializableExtra("custom_member_list");
                    if (members == null || members.size() == 0) {
                        communityAdapter.setUsers(members, 1);
                    } else if (members.size() >= 8) {
                        communityAdapter.setUsers(members, 1);
                        communityAdapter.setMode(0);
                    } else {
                        communityAdapter.setUsers(members, 2);
                    }
                }
                break;
                case 2: {
                    if (data != null) {
                        communityType = data.getIntExtra("extra_community_type", 0);
                        updateTypeText();
                    }
                }
                break;
                default:
                    break;

            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_community);
        initViews();
        initExtras();
        // initMemberGrid has to run after initViews because it needs mGridView bound.
        initMemberGrid();
    }

    @Override
    public void onError() {
        closeDialog();
    }

    @Override
    public void onSuccess(JSONObject json, int actionType, String loadingMsg, String tag) {
        LogUtils.logInfo("AddCommunityActivity", "json result-->" + json);
        closeDialog();
        // Only a success with actionType 0 for the add_community request is handled; any other
        // reply just closes the wait dialog.
        if (actionType == 0 && "add_community".equals(tag)) {
            setResult(RESULT_OK);
            try {
                // Both in_community and gid default to -1; if either is absent the method returns
                // without finishing, although the OK result is already set.
                int ic = -1;
                if (json.has("in_community")) {
                    ic = json.getInt("in_community");
                }
                int targetId = -1;
                if (json.has("gid")) {
                    targetId = json.getInt("gid");
                }

                if (targetId == -1 || ic == -1) {
                    return;
                }

                // in_community 0 opens the community's info page with gid as its id; any other
                // value opens the chat for gid.
                if (ic == 0) {
                    Intent intent = new Intent(this, CommunityInfoActivity.class);
                    intent.putExtra("key_community_id", targetId);
                    startActivity(intent);
                } else {
                    Navigator.openRecvInfoChatContext(this, 0, 1, 14, targetId, "");
                }
            } catch (JSONException e) {
                // A malformed value is only logged, and the screen still finishes below.
                e.printStackTrace();
            }
            finish();
        }

    }
}
