/*
 * Lists assistant invitations. It loads them with requestNewsList under the tag get_invite_list
 * and merges the reply's "invited" and "invite" sections into a single inviteList. When opened
 * from a notification without a stored uid and token, it logs out and sends the user to login
 * instead. Tapping an item opens InviteDetailActivity for a result. A long-press asks for
 * confirmation, and a hide_invite reply deletes matching local records by vid and reloads the
 * list.
 */
package com.eldaren.prints.engineer.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.adapter.InviteAdapter;
import com.eldaren.prints.engineer.common2.AppState;
import com.eldaren.prints.engineer.common.ServerRequests;
import com.eldaren.prints.engineer.database.PrintsDatabaseHelper;
import com.eldaren.prints.engineer.models.InviteModel;
import com.eldaren.prints.engineer.models.chat.RecvInfoModel;
import com.eldaren.prints.engineer.net.ApiCallback;
import com.eldaren.prints.engineer.ui.dialog.ConfirmDialog;
import com.eldaren.prints.engineer.ui.guide_register_login.LoginActivity;
import com.eldaren.prints.engineer.util.AppPrefs;
import com.eldaren.prints.engineer.util.JsonUtils;
import com.eldaren.prints.engineer.util.ToastUtils;

import java.util.ArrayList;

import org.json.JSONObject;

public class InviteAssistantActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener,
        ApiCallback, AdapterView.OnItemLongClickListener {
    private ListView listView;
    /**
     * Set from from_notify; only then is the stored session checked before anything is shown.
     */
    private boolean fromNotify;
    private InviteAdapter adapter;
    private RecvInfoModel recvInfo;
    ConfirmDialog dialog;
    private ArrayList<InviteModel> inviteList = new ArrayList<InviteModel>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_assistant_layout);
        listView = (ListView) findViewById(R.id.invite_list_lv);
        findViewById(R.id.back_layout).setOnClickListener(this);
        setPrintsTitle(R.string.text_invite_assistant_title);
        Intent intent = getIntent();
        if (intent != null) {
            fromNotify = intent.getBooleanExtra("from_notify", false);
            if (fromNotify) {
                int uid = AppPrefs.getUid();
                String token = AppPrefs.getToken();
                // A uid of 0 or an empty token counts as no session. The prefs are cleared, the
                // push service is started, login is opened with FLAG_ACTIVITY_CLEAR_TOP, and this
                // screen and AppState.activity, when set, are both finished. The return skips all
                // list setup.
                if (uid == 0 || TextUtils.isEmpty(token)) {
                    AppPrefs.logout();
                    ServerRequests.startPushService();
                    Intent loginIntent = new Intent(this, LoginActivity.class);
                    loginIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(loginIntent);
                    ToastUtils.showToastRes(R.string.text_login_session_timeout);
                    finish();
                    if (AppState.activity != null) {
                        AppState.activity.finish();
                    }
                    return;
                }
            }
            recvInfo = (RecvInfoModel) intent
                    .getSerializableExtra("extra_recv_info");
            // Marks the received record as read on every launch that has an intent, before the
            // list loads.
            PrintsDatabaseHelper.getInstance().getRecvInfoDao().clearUnread(recvInfo);
        }
        adapter = new InviteAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(this);
        loadInviteList();
    }

    private void loadInviteList() {
        showDialog(R.string.text_dialog_waiting, false);
        ServerRequests.requestNewsList(this, this, "get_invite_list");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 3 matches startActivityForResult in onItemClick. The list is fetched again,
        // without the waiting dialog, only when the detail returns RESULT_OK with statusChanged
        // set to true.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 3:
                    if (data != null && data.getBooleanExtra("statusChanged", false)) {
                        ServerRequests.requestNewsList(this, this, "get_invite_list");
                    }
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_layout:
            	finish();
            default:
                break;
        }
    }

    @Override
    public void onSuccess(JSONObject result, int code, String jsonData,
                          String tag) {
        closeDialog();
        // A non-zero code or a null result only closes the dialog and leaves the list as it was.
        if (code == 0 && result != null) {
            switch (tag) {
                case "get_invite_list":
                    String inviteJsonData = JsonUtils.getStringFromJson(result, "invite", "");
                    String invitedJsonData = JsonUtils.getStringFromJson(result, "invited", "");
                    // The list is cleared before parsing, so each reply replaces it. Invited
                    // entries go first, then invite entries, and a section that fails to parse is
                    // skipped while the other is still shown. Example: 2 invited and 3 invite
                    // entries fill positions 0 to 1 with invited entries and 2 to 4 with invite
                    // entries.
                    inviteList.clear();
                    ArrayList<InviteModel> invitedModels = null;
                    try {
                        invitedModels = new Gson().fromJson(invitedJsonData, new InviteAssistantHistoryListType(this).getType());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (invitedModels != null) {
                        inviteList.addAll(invitedModels);
                    }
                    ArrayList<InviteModel> inviteModels = null;
                    try {
                        inviteModels = new Gson().fromJson(inviteJsonData, new InviteAssistantListType(this).getType());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (inviteModels != null) {
                        inviteList.addAll(inviteModels);
                    }
                    adapter.setInvites(inviteList);
                    break;
                case "hide_invite":
                    if (result.has("vid")) {
                        int vid = JsonUtils.getIntFromJson(result, "vid", -1);
                        // -1 is the fallback passed to getIntFromJson, so local records are
                        // deleted only when a vid was actually read.
                        if (vid != -1) {
                            PrintsDatabaseHelper.getInstance().getRecvInfoDao().deleteByGroupId(vid);
                        }
                    }
                    loadInviteList();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onError() {
        closeDialog();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes inviteList directly, which relies on the adapter showing that list
        // in the same order.
        InviteModel invite = inviteList.get(position);
        Intent intent = new Intent(this, InviteDetailActivity.class);
        intent.putExtra("extra_invite_model", invite);
        startActivityForResult(intent, 3);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        InviteModel invite = inviteList.get(position);
        // The confirm dialog is created once and reused; each long-press replaces its message and
        // its listener with one bound to the pressed invite. Returning true consumes the
        // long-press, so no item click follows.
        if (dialog == null) {
            dialog = ConfirmDialog.create(this);
        }
        dialog.setMessage("确定删除这条邀请记录？").setConfirmListener(new InviteHideClickListener(this, invite));
        dialog.show();
        return true;
    }
}
