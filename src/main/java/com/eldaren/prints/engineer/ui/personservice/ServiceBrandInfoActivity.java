/*
 * Shows one brand's logo, introduction and member grid, lets the user change members or edit the
 * introduction, and lets an administrator open the brand's chat group. onCreate reads the brand id
 * and name from the intent and the current user. onResume requests the brand detail again each
 * time the screen returns, so changes made on the member or introduction screens show up.
 * onSuccess dispatches on the request token: brand detail fills brandInfo and redraws, while a
 * chat-group reply makes sure a local receive record exists, opens the chat and finishes.
 * brandInfo stays null until the first successful detail reply.
 */
package com.eldaren.prints.engineer.ui.personservice;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.adapter.steward.ChatMemberAdapter;
import com.eldaren.prints.engineer.adapter.steward.ChatMemberActionListener;
import com.eldaren.prints.engineer.common.ImageLoader;
import com.eldaren.prints.engineer.common.ServerRequests;
import com.eldaren.prints.engineer.database.PrintsDatabaseHelper;
import com.eldaren.prints.engineer.models.UserModel;
import com.eldaren.prints.engineer.models.chat.RecvInfoModel;
import com.eldaren.prints.engineer.models.personservice.ServiceBrandInfoModel;
import com.eldaren.prints.engineer.net.ApiCallback;
import com.eldaren.prints.engineer.ui.BaseActivity;
import com.eldaren.prints.engineer.ui.UserInfoActivity;
import com.eldaren.prints.engineer.ui.view.MyGridView;
import com.eldaren.prints.engineer.update.Navigator;
import com.eldaren.prints.engineer.util.JsonUtils;
import com.eldaren.prints.engineer.util.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ServiceBrandInfoActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, ChatMemberActionListener, ApiCallback {
    private TextView introduceTv;
    private ImageView logoIv;
    private MyGridView memberGv;
    private ImageView addMemberIv;
    private ChatMemberAdapter memberAdapter;
    private ServiceBrandInfoModel brandInfo;
    private int brandId;
    private String brandName;
    private int maxMemberCount = 8;
    private UserModel currentUser;
    /**
     * Uid of the logged-in user, compared in onItemClick to choose between the own-profile page
     * and another person's detail page.
     */
    private int currentUid;
    private Button startChatBtn;

    private void initViews() {
        setPrintsTitle(brandName);
        findViewById(R.id.back_iv).setOnClickListener(this);
        introduceTv = (TextView) findViewById(R.id.introduce_tv);
        logoIv = (ImageView) findViewById(R.id.logo_iv);
        memberGv = (MyGridView) findViewById(R.id.member_gv);
        memberAdapter = new ChatMemberAdapter(this, 1, 0);
        memberAdapter.setListener(this);
        memberGv.setAdapter(memberAdapter);
        startChatBtn = (Button) findViewById(R.id.start_brand_chat_btn);
        startChatBtn.setOnClickListener(this);
        findViewById(R.id.introduce_layout).setOnClickListener(this);
        addMemberIv = (ImageView) findViewById(R.id.add_custom_member_iv);
        addMemberIv.setOnClickListener(this);
        memberGv.setOnItemClickListener(this);
    }

    /**
     * The reply comes back to onSuccess under the token "request_brand_info"; the blocking dialog
     * stays up until onSuccess or onError closes it.
     */
    private void requestBrandInfo() {
        showDialog(R.string.text_dialog_waiting, false);
        ServerRequests.queryFactoryDetail(this, brandId, this, "request_brand_info");
    }

    private void showBrandInfo() {
        ImageLoader.getInstance().loadImageWithPlaceholder(brandInfo.getLogo(), logoIv,
                R.mipmap.icon_default_company, R.mipmap.icon_default_company);
        introduceTv.setText(brandInfo.getIntro());
        // A null or empty member list shows the single add icon in place of the grid.
        if (brandInfo.getMem_list() == null || brandInfo.getMem_list().size() == 0) {//无成员
            addMemberIv.setVisibility(View.VISIBLE);
            memberGv.setVisibility(View.GONE);
        } else {
            addMemberIv.setVisibility(View.GONE);
            memberGv.setVisibility(View.VISIBLE);
            memberAdapter.setMembers(brandInfo.getMem_list(), 2);
        }
        // Only an administrator gets the button that opens the brand chat.
        if (brandInfo.isAdministrator()) {
            startChatBtn.setVisibility(View.VISIBLE);
        } else {
            startChatBtn.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRemoveMember() {
        // Differs from onAddMember only in its second argument, 0 here instead of 1.
        Navigator.startSetStewardMember(this, 0, brandId, true, 1);
    }

    @Override
    public void onAddMember() {
        Navigator.startSetStewardMember(this, 1, brandId, true, 1);
    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.add_custom_member_iv:
                Navigator.startSetStewardMember(this, 1, brandId, true, 1);
                break;
            case R.id.introduce_layout:
                // Hands the brand id and current introduction to the editor; the new text appears
                // because onResume reloads the brand detail on return.
                intent = new Intent(this, BrandInfoEditActivity.class);
                intent.putExtra("extra_mf_id", brandId);
                intent.putExtra("extra_info", brandInfo.getIntro());
                startActivity(intent);
                break;
            case R.id.start_brand_chat_btn:
                // The current user's uid is the only member sent, together with the brand's gtype
                // and gid; the reply is handled under "request_add_or_create_chat_group".
                ServerRequests.createGroup(this, 2, new int[]{PrintsDatabaseHelper.getInstance().getUserInfoDao().getCurrentUser().getUid()},
                        brandInfo.getGtype(), brandInfo.getGid(), this, "request_add_or_create_chat_group");
                break;
            case R.id.back_iv:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_brand_info);
        Intent intent = getIntent();
        if (intent != null) {
            // -1 is the default that marks a missing id.
            brandId = intent.getIntExtra("extra_id", -1);
            brandName = intent.getStringExtra("extra_name");
        }
        // A missing id or an empty name shows an error toast and closes the screen.
        if (brandId == -1 || TextUtils.isEmpty(brandName)) {
            ToastUtils.showToastRes(R.string.text_data_error);
            finish();
        }
        currentUser = PrintsDatabaseHelper.getInstance().getUserInfoDao().getCurrentUser();
        currentUid = currentUser.getUid();
        initViews();
    }

    @Override
    public void onError() {
        closeDialog();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes mem_list, the same list passed to the adapter, and each entry is
        // cast to UserModel; tapping yourself opens your own profile page.
        if (((UserModel) brandInfo.getMem_list().get(position)).getUid() == currentUid) {
            startActivity(new Intent(this, UserInfoActivity.class));
        } else {
            Navigator.startPersonDetail(this, ((UserModel) brandInfo.getMem_list().get(position)).getUid(), 0);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        requestBrandInfo();
    }

    @Override
    public void onSuccess(JSONObject result, int errno, String errMsg, String token) {
        closeDialog();
        // A non-zero errno only closes the dialog; nothing else changes.
        if (errno == 0) {
            if ("request_brand_info".equals(token)) {
                // Without "brand_steward_group" the previous brandInfo and views are kept.
                if (!result.has("brand_steward_group")) {
                    return;
                }
                try {
                    brandInfo = new Gson().fromJson(result.get("brand_steward_group").toString(), new ServiceBrandInfoType(this).getType());
                    showBrandInfo();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if ("request_add_or_create_chat_group".equals(token)) {
                int gtype = JsonUtils.getIntFromJson(result, "gtype", -1);
                int gid = JsonUtils.getIntFromJson(result, "gid", -1);
                // -1 is the default for a missing field, so both gtype and gid must be present.
                if (gtype == -1 || gid == -1) {
                    ToastUtils.showToastRes(R.string.text_extra_error);
                    return;
                }
                // A receive record is added only when none exists for this gtype and gid.
                // updateTime is stored in milliseconds and timestamp in seconds, so a clock of
                // 5000123 ms gives a timestamp of 5000.
                if (PrintsDatabaseHelper.getInstance().getRecvInfoDao().queryRecvInfo(0, 1, gtype, gid) == null) {
                    RecvInfoModel model = new RecvInfoModel();
                    model.setGid(gid);
                    model.setgType(gtype);
                    model.setType(1);
                    model.setFromId(0);
                    model.setUpdateTime(System.currentTimeMillis());
                    model.setTimestamp(System.currentTimeMillis() / 1000);
                    PrintsDatabaseHelper.getInstance().getRecvInfoDao().insertOrUpdate(model);
                }
                // Opens the chat with the same 0 and 1 arguments used in the lookup above, then
                // returns RESULT_OK to the caller and closes this screen.
                Navigator.openRecvInfoChatContext(this, 0, 1, gtype, gid, null);
                setResult(RESULT_OK);
                finish();
            }
        }
    }
}
