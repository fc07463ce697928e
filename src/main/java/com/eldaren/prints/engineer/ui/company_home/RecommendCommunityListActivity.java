/*
 * Lets the user pick one community from a list and recommend it into the chat given by the intent
 * extras. onCreate checks the extras and builds the views. onResume loads the list each time the
 * screen comes back, and onSuccess parses it under the tag tag_get_community_list. A tap flips the
 * is_present flag so that at most one item stays flagged. The OK button sends that item's id
 * together with the chat extras, and the screen closes when the server answers with errCode 0.
 */
package com.eldaren.prints.engineer.ui.company_home;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.adapter2.ThemeSetAdapter;
import com.eldaren.prints.engineer.common.ServerRequests;
import com.eldaren.prints.engineer.models.company_home.ThemeAllModel;
import com.eldaren.prints.engineer.net.ApiCallback;
import com.eldaren.prints.engineer.ui.BaseActivity;
import com.eldaren.prints.engineer.ui.view.ListViewInScrollView;
import com.eldaren.prints.engineer.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RecommendCommunityListActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, ApiCallback {

    private ListView communityList;
    private ThemeSetAdapter adapter;
    private List<ThemeAllModel> communities;
    private RelativeLayout emptyLayout;
    private View dataLayout;
    /**
     * The last tapped community. Its is_present flag, not its being non-null, decides whether OK
     * sends a request.
     */
    private ThemeAllModel selected;
    /**
     * chatType, peerUid and groupType come from the intent, with -1 meaning the extra was absent.
     */
    private int chatType;
    private int peerUid;
    private int groupType;

    private void initViews() {
        setPrintsTitle(R.string.text_recommend_community_title);
        setNextButton_Button(R.string.text_ok, this);
        findViewById(R.id.back_layout).setOnClickListener(this);

        dataLayout = findViewById(R.id.data_layout);
        emptyLayout = (RelativeLayout) findViewById(R.id.empty_layout);
        communityList = (ListViewInScrollView) findViewById(R.id.community_list);
        communityList.setOnItemClickListener(this);
        adapter = new ThemeSetAdapter(this);
        communityList.setAdapter(adapter);
    }

    private void loadCommunities() {
        showDialog(R.string.text_dialog_waiting, false);
        ServerRequests.requestWorkbenchSummary(this, this, "tag_get_community_list");
    }

    private void refreshViews() {
        // A null list (nothing parsed yet) counts as empty the same way a zero-size list does.
        if (communities == null || communities.size() == 0) {
            dataLayout.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            dataLayout.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
            adapter.setThemes(communities);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommend_community);
        Intent intent = getIntent();
        if (intent == null) {
            ToastUtils.showToastRes(R.string.text_error_extra_error);
        } else {
            chatType = intent.getIntExtra("extra_chat_type", -1);
            groupType = intent.getIntExtra("extra_group_type", -1);
            peerUid = intent.getIntExtra("extra_peer_uid", -1);
            // Chat type and peer uid are always required. A group type is required only when
            // chatType is 1. With any of them missing, only a toast is shown and initViews does
            // not run.
            if (chatType == -1 || peerUid == -1) {
                ToastUtils.showToastRes(R.string.text_error_extra_error);
            } else {
                if (chatType == 1 && groupType == -1) {
                    ToastUtils.showToastRes(R.string.text_error_extra_error);
                } else {
                    initViews();
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the list and its flags are reloaded after returning from
        // another screen.
        loadCommunities();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_layout:
                finish();
                break;
            case R.id.next_step_layout:
                // Covers both nothing tapped yet and the last tap having cleared the flag again.
                if (selected == null || selected.getIs_present() == 0) {
                    ToastUtils.showToastRes(R.string.text_recommend_un_select);
                } else {
                    ServerRequests.queryCommunityChat(this, chatType, groupType, peerUid, selected.getId(),
                            this, "tag_recommend_community_to_chat");
                }
                break;
        }
    }

    @Override
    public void onSuccess(JSONObject json, int errCode, String errMsg, String tag) {
        closeDialog();
        if (errCode == 0) {
            if ("tag_get_community_list".equals(tag)) {
                try {
                    if (json.has("community_list")) {
                        Gson gson = new Gson();
                        // communities is replaced only when community_list is present and parses.
                        // Otherwise the previous list stays.
                        communities = gson.fromJson(json.get("community_list").toString(), new RecommendCommunityListType(this).getType());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if ("tag_recommend_community_to_chat".equals(tag)) {
                // Closes the screen after a successful recommend. refreshViews below still runs
                // first on the finishing activity.
                finish();
            }
        } else {
            if (!TextUtils.isEmpty(errMsg)) {
                ToastUtils.showToast(errMsg);
            }
        }
        // Runs for every tag and error code, so the empty or data layout always follows the
        // current list.
        refreshViews();
    }

    @Override
    public void onError() {
        closeDialog();
        refreshViews();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (communities != null) {
            // Reads the tapped item through the list's adapter, then toggles its flag, so tapping
            // a flagged item again unflags it.
            selected = (ThemeAllModel) parent.getAdapter().getItem(position);
            if (selected.getIs_present() == 1) {
                selected.setIs_present(0);
            } else {
                selected.setIs_present(1);
            }
            // The copy holds the same objects as communities. Removing the tapped item and zeroing
            // the rest clears every other flag. For example, with A flagged, tapping B leaves the
            // copy as [A, C], both set to 0, and only B stays flagged.
            List<ThemeAllModel> models = new ArrayList<>();
            models.addAll(communities);
            for (int i = 0; i < models.size(); i++) {
                if (models.get(i).getId() == selected.getId()) {
                    models.remove(selected);
                }
            }
            for (int i = 0; i < models.size(); i++) {
                models.get(i).setIs_present(0);
            }
            adapter.notifyDataSetChanged();
        }
    }
}
