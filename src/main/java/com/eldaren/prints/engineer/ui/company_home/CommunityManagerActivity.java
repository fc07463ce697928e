/*
 * Management screen for one community: it shows the name, topic count, introduction, type and
 * admin grid, and opens an editor for each. onCreate reads the id from "key_id", binds the views,
 * attaches a GroupDetailAdapter with no users and requests details under tag "get_info". onSuccess
 * stores communityInfo and refreshes the grid and texts. Editors and the admin list are started
 * with request code 108, and any return from them re-queries the details. The type chooser uses
 * code 1 and re-queries only on RESULT_OK. onTypeClick, onAdminItemClick, onNameClick and
 * onAboutClick do nothing until communityInfo is loaded.
 */
package com.eldaren.prints.engineer.ui.company_home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.adapter.personservice.GroupDetailAdapter;
import com.eldaren.prints.engineer.common.ServerRequests;
import com.eldaren.prints.engineer.database.PrintsDatabaseHelper;
import com.eldaren.prints.engineer.models.UserModel;
import com.eldaren.prints.engineer.models.company_home.CommunityInfoModel;
import com.eldaren.prints.engineer.net.ApiCallback;
import com.eldaren.prints.engineer.ui.BaseActivity;
import com.eldaren.prints.engineer.update.Navigator;

import java.util.ArrayList;

import org.json.JSONObject;

public class CommunityManagerActivity extends BaseActivity implements ApiCallback {
    private int communityId;
    @BindView(R.id.tv_community_name)
    TextView tv_community_name;
    @BindView(R.id.tv_theme_num)
    TextView tv_theme_num;
    @BindView(R.id.tv_community_about)
    TextView tv_community_about;
    @BindView(R.id.person_group_gv)
    GridView person_group_gv;
    @BindView(R.id.tv_community_type)
    TextView tvType;

    private GroupDetailAdapter adminAdapter;
    /**
     * Set only by a successful "get_info" reply; the click handlers read it.
     */
    private CommunityInfoModel communityInfo;

    void onTypeClick(View view) {
        if (communityInfo != null) {
            // Request code 1 routes the chooser's return to the RESULT_OK branch of
            // onActivityResult.
            Navigator.startChooseCommunityType(this, communityInfo.getIs_private(), true, communityId, true, 1);
        }
    }

    /**
     * 点击头像事件
     */
    final void onAdminItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (communityInfo != null) {
            // Positions at and after the admin count are action cells. With 8 admins, only
            // position 8 reacts, opening the list with isAdd false. Otherwise, with 3 admins for
            // example, position 3 opens it with isAdd true and position 4 with isAdd false. Taps
            // on avatar positions do nothing.
            int tempSize = communityInfo.getAdmin_list().size();
            if (tempSize == 8) {
                if (position == tempSize) {
                    openAdminList(false);
                }
            } else {
                if (position == tempSize) {
                    openAdminList(true);
                } else if (position == ++tempSize) {
                    openAdminList(false);
                }
            }
        }
    }

    /**
     * 打开管理员页面
     */
    private void openAdminList(boolean isAdd) {
        Intent toIntent = new Intent(this, CommunityAdminActivity.class);
        toIntent.putExtra("key_id", communityId);
        // Add mode is sent as 1 and remove mode as 2.
        toIntent.putExtra("key_is_add", isAdd ? 1 : 2);
        if (communityInfo != null) {
            // The cast needs the model to hold an ArrayList, which putExtra then takes as a
            // Serializable.
            ArrayList<UserModel> admin_list = (ArrayList<UserModel>) communityInfo.getAdmin_list();
            if (admin_list != null) {
                if (!isAdd) {
                    // In remove mode, the last entry whose uid equals the current user's uid is
                    // dropped before the list is passed on. The current user is looked up again on
                    // each iteration.
                    int index = -1;
                    for (int i = 0; i < admin_list.size(); i++) {
                        int uid = PrintsDatabaseHelper.getInstance().getUserInfoDao().getCurrentUser().getUid();
                        if (admin_list.get(i).getUid() == uid) {
                            index = i;
                        }
                    }
                    if (index != -1) {
                        admin_list.remove(index);
                    }
                }
                toIntent.putExtra("key_data", admin_list);
                // Request code 108 makes onActivityResult reload the details when this screen
                // returns.
                startActivityForResult(toIntent, 108);
            }
        }
    }

    /**
     * 编辑圈子介绍
     */
    final void onAboutClick(View view) {
        if (communityInfo != null) {
            Intent toIntent = new Intent(this, CommunitySetActivity.class);
            toIntent.putExtra("key_body", communityInfo.getIntroduction());
            toIntent.putExtra("key_id", communityId);
            toIntent.putExtra("key_type", 2);
            // key_type 2 selects the introduction editor in CommunitySetActivity; onNameClick
            // sends 1 for the name.
            startActivityForResult(toIntent, 108);
        }
    }

    /**
     * 全部话题
     */
    final void onAddAdminClick(View view) {
        // Also uses 108, so coming back reloads the details.
        Navigator.startThemeAll(this, communityId, true, 108);
    }

    /**
     * 编辑圈子名称
     */
    final void onNameClick(View view) {
        if (communityInfo != null) {
            Intent toIntent = new Intent(this, CommunitySetActivity.class);
            toIntent.putExtra("key_body", communityInfo.getName());
            toIntent.putExtra("key_id", communityId);
            toIntent.putExtra("key_type", 1);
            startActivityForResult(toIntent, 108);
        }
    }

    /**
     * 返回
     */
    final void onBackClick(View view) {
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any return from a 108 request reloads, whatever the result code, so a cancelled edit
        // also refetches.
        if (requestCode == 108) {
            showWaitingDailog(true);
            ServerRequests.queryCommunityDetail(this, communityId, this, "get_info");
        }
        // The type chooser, started with code 1, triggers a reload only when it returned
        // RESULT_OK.
        if (resultCode == RESULT_OK && requestCode == 1) {
            showWaitingDailog(true);
            ServerRequests.queryCommunityDetail(this, communityId, this, "get_info");
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_community_manager);
        findViewById(R.id.back_layout).setOnClickListener(CommunityManagerEClickListener.create(this));
        setPrintsTitle(R.string.text_community_manager_title);
        if (getIntent() != null) {
            // The default is the field's current value, which is 0 on a fresh instance.
            communityId = getIntent().getIntExtra("key_id", communityId);
        }
        ButterKnife.bind(this);
        // The adapter starts with null users and gets the admin list in onSuccess.
        adminAdapter = new GroupDetailAdapter(null, this);
        person_group_gv.setAdapter(adminAdapter);
        person_group_gv.setOnItemClickListener(CommunityManagerItemClickListener.create(this));
        findViewById(R.id.vg_community_name).setOnClickListener(CommunityManagerDClickListener.create(this));
        findViewById(R.id.vg_all_theme).setOnClickListener(CommunityManagerCClickListener.create(this));
        findViewById(R.id.vg_community_about).setOnClickListener(CommunityManagerBClickListener.create(this));
        findViewById(R.id.vg_community_type).setOnClickListener(CommunityManagerAClickListener.create(this));
        showWaitingDailog(true);
        ServerRequests.queryCommunityDetail(this, communityId, this, "get_info");
    }

    @Override
    public void onError() {
        closeDialog();
    }

    @Override
    public void onSuccess(JSONObject response, int errorCode, String message, String tag) {
        closeDialog();
        if (errorCode == 0) {
            if (tag.equals("get_info")) {
                String community_details = response.optString("community_details");
                communityInfo = new Gson().fromJson(community_details, CommunityInfoModel.class);
                if (communityInfo != null) {
                    // The admin grid is refreshed before the texts, from the same freshly parsed
                    // model.
                    adminAdapter.setUsers(communityInfo.getAdmin_list());
                    tv_community_name.setText(communityInfo.getName());
                    // The topic count is formatted into the text_manager_group_num string.
                    tv_theme_num.setText(getString(R.string.text_manager_group_num, communityInfo.getTheme_num()));
                    tv_community_about.setText(communityInfo.getIntroduction());
                    tvType.setText(communityInfo.isPrivate() ? R.string.text_community_type_private : R.string.text_community_type_public);
                }
            }
        }
    }
}
