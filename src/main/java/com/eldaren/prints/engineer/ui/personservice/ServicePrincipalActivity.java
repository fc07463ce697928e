/*
 * Shows the people responsible for one service, identified by the "extra_sid" intent extra, as a
 * grid, and sends add and remove actions to Navigator.startSetStewardCompany. Each onResume asks
 * for the list again, so changes made on that screen show up on return. onSuccess reads
 * mgr_info.mgr_list into principalList and redraws. Tapping a grid item opens your own profile or
 * the other person's detail page.
 */
package com.eldaren.prints.engineer.ui.personservice;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.adapter.steward.ChatMemberAdapter;
import com.eldaren.prints.engineer.adapter.steward.ChatMemberActionListener;
import com.eldaren.prints.engineer.common.ServerRequests;
import com.eldaren.prints.engineer.models.UserModel;
import com.eldaren.prints.engineer.database.PrintsDatabaseHelper;
import com.eldaren.prints.engineer.net.ApiCallback;
import com.eldaren.prints.engineer.ui.BaseActivity;
import com.eldaren.prints.engineer.ui.UserInfoActivity;
import com.eldaren.prints.engineer.ui.view.MyGridView;
import com.eldaren.prints.engineer.update.Navigator;
import com.eldaren.prints.engineer.util.ToastUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ServicePrincipalActivity extends BaseActivity implements AdapterView.OnItemClickListener, ChatMemberActionListener, ApiCallback {

    private int serviceId;
    private MyGridView memberGv;
    private ChatMemberAdapter memberAdapter;
    private List<UserModel> principalList;
    private ImageView addMemberIv;
    /**
     * Uid of the logged-in user, read once in onCreate and used by onItemClick.
     */
    private int currentUid;

    /**
     * Bound to the back icon through a method reference in initViews.
     */
    final void onBackClick(View v) {
        finish();
    }

    /**
     * Same call as onAddMember, used by the add icon shown when there are no principals.
     */
    final void onAddButtonClick(View v) {
        Navigator.startSetStewardCompany(this, 1, serviceId, false, 0);
    }

    private void initViews() {
        setPrintsTitle(R.string.text_service_responsible_person);
        findViewById(R.id.back_iv).setOnClickListener(this::onBackClick);

        addMemberIv = (ImageView) findViewById(R.id.add_custom_member_iv);
        addMemberIv.setOnClickListener(this::onAddButtonClick);
        memberGv = (MyGridView) findViewById(R.id.member_gv);
        memberAdapter = new ChatMemberAdapter(this, 2, 0);
        memberAdapter.setListener(this);
        memberGv.setAdapter(memberAdapter);
        memberGv.setOnItemClickListener(this);
    }

    private void requestPrincipalList() {
        showDialog(R.string.text_dialog_waiting, false);
        // The list reply comes back to onSuccess under the token "request_service_principal_list".
        ServerRequests.deleteServicerSession(this, serviceId, this, "request_service_principal_list");
    }

    private void showPrincipalList() {
        // principalList is null before the first reply or when the server sent no list; in that
        // case only the add icon is shown.
        if (principalList == null || principalList.size() == 0) {//无负责人
            memberGv.setVisibility(View.GONE);
            addMemberIv.setVisibility(View.VISIBLE);
        } else {
            memberGv.setVisibility(View.VISIBLE);
            addMemberIv.setVisibility(View.GONE);
            // One principal is passed to the adapter with mode 1 and two or more with mode 2.
            if (principalList.size() == 1) {
                memberAdapter.setMembers(principalList, 1);
            } else {
                memberAdapter.setMembers(principalList, 2);
            }
        }
    }

    @Override
    public void onRemoveMember() {
        // Differs from onAddMember only in its second argument, 0 instead of 1.
        Navigator.startSetStewardCompany(this, 0, serviceId, false, 0);
    }

    @Override
    public void onAddMember() {
        Navigator.startSetStewardCompany(this, 1, serviceId, false, 0);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_responsible_person);

        Intent intent = getIntent();
        if (intent != null) {
            serviceId = intent.getIntExtra("extra_sid", -1);
        }
        // -1 is the default for a missing "extra_sid"; it shows an error toast and closes the
        // screen.
        if (serviceId == -1) {
            ToastUtils.showToastRes(R.string.text_extra_error);
            finish();
        }
        currentUid = PrintsDatabaseHelper.getInstance().getUserInfoDao().getCurrentUser().getUid();
        initViews();

    }

    @Override
    public void onError() {
        closeDialog();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes principalList, the same list given to the adapter.
        if (principalList.get(position).getUid() == currentUid) {
            startActivity(new Intent(this, UserInfoActivity.class));
        } else {
            Navigator.startPersonDetail(this, principalList.get(position).getUid(), 0);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        requestPrincipalList();
    }

    @Override
    public void onSuccess(JSONObject result, int errno, String errMsg, String token) {
        closeDialog();
        if (errno == 0) {
            if ("request_service_principal_list".equals(token)) {
                // If "mgr_info" or its "mgr_list" is missing, principalList keeps its previous
                // value, and showPrincipalList still redraws from it.
                if (result.has("mgr_info")) {
                    try {
                        JSONObject query = result.getJSONObject("mgr_info");
                        if (query.has("mgr_list")) {
                            principalList = new Gson().fromJson(query.get("mgr_list").toString(),
                                    new ServicePrincipalUserListType(this).getType());
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                showPrincipalList();
            }
        } else {
            // Errors show the server message only when it is non-empty; otherwise they are silent.
            if (!TextUtils.isEmpty(errMsg)) {
                ToastUtils.showToast(errMsg);
            }
        }
    }
}
