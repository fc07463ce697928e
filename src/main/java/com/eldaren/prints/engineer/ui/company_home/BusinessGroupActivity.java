/*
 * Shows the members of one company's business group in a grid and lets the viewer open a group
 * chat with that company. onCreate reads the company id and a permission flag from the intent,
 * then initView sets up the grid and sends the first queryTeamDetail request. onResume sends the
 * same request again, so the list reloads each time the screen comes back. Both server replies
 * arrive in onSuccess and are told apart by tag: the member reply is parsed into group and drawn
 * by updateMembers, and the send-message reply opens the chat. Adding or deleting members opens a
 * steward screen with request code 1, and an OK result from it is passed on to this activity's
 * caller.
 */
package com.eldaren.prints.engineer.ui.company_home;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.google.gson.Gson;
import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.adapter.personservice.ChatMemberAdapter;
import com.eldaren.prints.engineer.adapter.personservice.ChatMemberListener;
import com.eldaren.prints.engineer.common.ServerRequests;
import com.eldaren.prints.engineer.database.PrintsDatabaseHelper;
import com.eldaren.prints.engineer.models.UserModel;
import com.eldaren.prints.engineer.models.company_home.BusinessGroupModel;
import com.eldaren.prints.engineer.net.ApiCallback;
import com.eldaren.prints.engineer.ui.BaseActivity;
import com.eldaren.prints.engineer.ui.view.MyGridView;
import com.eldaren.prints.engineer.update.Navigator;
import com.eldaren.prints.engineer.util.AccountUtils;
import com.eldaren.prints.engineer.util.ToastUtils;

import java.util.List;

import org.json.JSONObject;

public class BusinessGroupActivity extends BaseActivity implements View.OnClickListener,
        ChatMemberListener, ApiCallback {
    /**
     * Comes from the "extra_is_power" extra; it makes updateMembers use adapter modes 1 and 2
     * instead of 0.
     */
    private boolean isPower;

    private ChatMemberAdapter memberAdapter;

    private int companyId;

    /**
     * Parsed from the "group_info" object of the member reply. It stays null until that reply
     * arrives, and updateMembers does nothing while it is null.
     */
    private BusinessGroupModel group;

    private Button sendMsgButton;

    /**
     * Set once in onCreate, when the viewed company differs from AccountUtils' current company.
     */
    private boolean showSendButton = false;

    private void initView() {
        setPrintsTitle(R.string.text_business_connection);
        findViewById(R.id.back_layout).setOnClickListener(this);
        sendMsgButton = (Button) findViewById(R.id.btn_send_msg);
        sendMsgButton.setOnClickListener(this);
        MyGridView gridView = (MyGridView) findViewById(R.id.member_gv);
        // The adapter starts with no users and only gets them when the member reply reaches
        // updateMembers.
        memberAdapter = new ChatMemberAdapter(this, null);
        gridView.setAdapter(memberAdapter);
        memberAdapter.setListener(this);
        requestMembers();
    }

    /**
     * The waiting dialog shown here is closed by onSuccess or onError, and the reply comes back
     * under "tag_get_member".
     */
    private void requestMembers() {
        showWaitingDailog(true);
        ServerRequests.queryTeamDetail(this, companyId, this, "tag_get_member");
    }

    private void updateMembers() {
        if (null != group) {
            List<UserModel> members = group.getEngineer_list();
            if (null != members) {
                // The adapter's second argument comes from the list size and isPower. An empty
                // list gives 1 with power and 0 without; a non-empty list gives 2 with power and 0
                // without. For example, 3 members with isPower false gives mode 0 and also shows
                // the button when showSendButton is set.
                if (members.size() == 0) {
                    if (isPower) {
                        memberAdapter.setUsers(members, 1);
                    } else {
                        memberAdapter.setUsers(members, 0);
                    }
                } else {
                    if (isPower) {
                        memberAdapter.setUsers(members, 2);
                    } else {
                        memberAdapter.setUsers(members, 0);
                        if (showSendButton) {
                            sendMsgButton.setVisibility(View.VISIBLE);
                        }
                    }
                }
                // Both branches below set the button's visibility, so this test decides its final
                // state whatever was set above. For example, companyId 100123, current company 5
                // and 3 members shows the button, while a current company of 0 or an empty list
                // hides it.
                final UserModel userInfo = PrintsDatabaseHelper.getInstance().getUserInfoDao().getCurrentUser();
                int currentCompanyId = userInfo.getCompanyid();
                if (companyId >= 100000 && currentCompanyId != 0
                        && (currentCompanyId != companyId) && (members.size() != 0)) {
                    sendMsgButton.setVisibility(View.VISIBLE);
                } else {
                    sendMsgButton.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void onAddMember() {
        // Uses request code 1 so that onActivityResult can pass on a successful change; the second
        // argument is 1 here and 0 when deleting.
        Navigator.startSetStewardThird(this, 1, companyId,
                true, 1);
    }

    @Override
    public void onDeleteMember() {
        Navigator.startSetStewardThird(this, 0,
                companyId, true, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result for request code 1 is handled, by marking this activity's own result
        // OK. The member list itself reloads in onResume.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    setResult(RESULT_OK);
                    break;

                default:
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_layout:
                this.finish();
                break;

            case R.id.btn_send_msg:
                showWaitingDailog(true);
                // The reply under "tag_send_msg" carries gtype and gid, which onSuccess uses to
                // open the chat.
                ServerRequests
                        .modifyTeam(this, 1, companyId, this, "tag_send_msg");
                break;

            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_connection);
        Intent intent = getIntent();
        if (null != intent) {
            companyId = intent.getIntExtra("extra_company_id", 0);
            isPower = intent.getBooleanExtra("extra_is_power", false);
        }
        // A missing or zero id only shows a toast. initView is skipped, so no adapter or listeners
        // are set up.
        if (companyId == 0) {
            ToastUtils.showToastRes(R.string.text_extra_error);
        } else {
            if (companyId != AccountUtils.getCurrentCompanyId()) {
                showSendButton = true;
            }
            initView();
        }
    }

    @Override
    public void onSuccess(JSONObject pResult, int pCode, String pMessage, String pTag) {
        closeDialog();
        // For non-zero codes, the send request only gets a message for -1; any other tag shows the
        // server's message when it is not empty.
        if (pCode == 0) {
            if ("tag_get_member".equals(pTag)) {
                // When group_info is absent, group keeps its earlier value and updateMembers
                // redraws from that.
                if (pResult.has("group_info")) {
                    Gson gson = new Gson();
                    group = gson.fromJson(
                            pResult.optString("group_info"),
                            new BusinessGroupTypeToken(this).getType());
                }
                updateMembers();
            } else if ("tag_send_msg".equals(pTag)) {
                Navigator.openRecvInfoChatContext(this, 0, 1,
                        pResult.optInt("gtype"),
                        pResult.optInt("gid"), "");
            }
        } else if ("tag_send_msg".equals(pTag)) {
            if (pCode == -1) {
                ToastUtils.showToastRes(R.string.text_no_company_connet);
            }
        } else {
            if (!TextUtils.isEmpty(pMessage)) {
                ToastUtils.showToast(pMessage);
            }
        }
    }

    @Override
    public void onError() {
        closeDialog();
    }

    @Override
    protected void onResume() {
        // Reloads the members every time the activity returns to the foreground, for example after
        // the steward screen closes.
        super.onResume();
        requestMembers();
    }
}
