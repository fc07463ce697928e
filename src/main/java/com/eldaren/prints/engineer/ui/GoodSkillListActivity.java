/*
 * Loads the skill groups of the user whose id comes in the intent and lists them, showing an empty
 * view when there are none. onCreate rejects a missing or zero id. Otherwise it sets up the list
 * and sends a user query tagged with requestAction. onSuccess acts only on a zero response code
 * with that same tag, parsing the protype field into the adapter's list.
 */
package com.eldaren.prints.engineer.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.adapter.GoodSkillAdapter;
import com.eldaren.prints.engineer.common.ServerRequests;
import com.eldaren.prints.engineer.models.GoodSkillGroup;
import com.eldaren.prints.engineer.net.ApiCallback;
import com.eldaren.prints.engineer.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 功能：擅长技能列表<br>
 */
public class GoodSkillListActivity extends BaseActivity implements View.OnClickListener, ApiCallback {

    private RelativeLayout emptyView;

    private ListView listView;

    private List<GoodSkillGroup> skillGroups = new ArrayList<GoodSkillGroup>();

    private GoodSkillAdapter skillAdapter;

    /**
     * 0 doubles as the missing-id value, so an id of 0 makes onCreate show an error and finish.
     */
    private int uid;

    /**
     * Passed with the request and compared with actionTag in onSuccess.
     */
    private final String requestAction = "get_good_skill_list";

    private void requestGoodSkills() {
        showDialog(R.string.text_dialog_waiting, false);
        ServerRequests.queryUserByUid(this, uid, this, requestAction);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_layout:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_good_skill_list);

        Intent extras = getIntent();
        if (extras != null) {
            uid = extras.getIntExtra("extra_uid", 0);
        }

        if (uid == 0) {
            ToastUtils.showToastRes(R.string.text_extra_error);
            finish();
        } else {
            setPrintsTitle(R.string.text_user_skill_name_title);
            findViewById(R.id.back_layout).setOnClickListener(this);

            emptyView = (RelativeLayout) findViewById(R.id.null_data_view);
            skillAdapter = new GoodSkillAdapter(this, skillGroups);
            listView = (ListView) findViewById(R.id.list);
            listView.setAdapter(skillAdapter);

            requestGoodSkills();
        }
    }

    @Override
    public void onError() {
        closeDialog();
    }

    @Override
    public void onSuccess(JSONObject response, int responseCode, String message, String actionTag) {
        closeDialog();
        if (responseCode == 0 && requestAction.equals(actionTag)) {
            try {
                if (response.has("protype")) {
                    String list = response.getString("protype");
                    List<GoodSkillGroup> tempList = new Gson().fromJson(list,
                            new GoodSkillGroupListType(this).getType());
                    if (tempList != null && !tempList.isEmpty()) {
                        // Results are appended to the existing list rather than replacing it; a
                        // null or empty parse leaves it unchanged.
                        skillGroups.addAll(tempList);
                    }
                    skillAdapter.setGroups(skillGroups);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Runs even when parsing threw, so a reply without usable data still shows the empty
            // view. Failed replies and replies with another tag only close the dialog.
            if (skillGroups == null || skillGroups.size() == 0) {
                listView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            } else {
                listView.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
            }
        }
    }
}
