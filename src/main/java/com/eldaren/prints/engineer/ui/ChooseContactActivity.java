/*
 * Lets the user pick a forward target from their company. Tapping a contact row returns that
 * user's uid with talk type 0. Tapping the company header returns the company id with type 1 and
 * the same id as the group id. Contacts are read from the local database in initViews and again
 * after each successful member sync, which onResume starts whenever companyId is non-zero. Letter
 * touches on the SideBar go through a listener built by ChooseContactListener.
 */
package com.eldaren.prints.engineer.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.adapter.ContactsAdapter;
import com.eldaren.prints.engineer.common.ImageLoader;
import com.eldaren.prints.engineer.common.ServerRequests;
import com.eldaren.prints.engineer.database.PrintsDatabaseHelper;
import com.eldaren.prints.engineer.models.ContactsModel;
import com.eldaren.prints.engineer.models.UserModel;
import com.eldaren.prints.engineer.net.ApiCallback;
import com.eldaren.prints.engineer.ui.view.SideBar;
import com.eldaren.prints.engineer.util.AppPrefs;
import com.eldaren.prints.engineer.util.ToastUtils;

import java.util.ArrayList;

import org.json.JSONObject;

public class ChooseContactActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, ApiCallback {

    /**
     * Stays 0 when there is no logged-in user. onResume treats 0 as having no company.
     */
    private int companyId;

    private TextView companyNameView;
    private TextView friendsTitleView;
    private ListView memberList;
    private LinearLayout companyInfoLayout;

    private ContactsAdapter adapter;

    /**
     * Holds the list that both the adapter and onItemClick index into, so a row position matches a
     * list entry.
     */
    private ContactsModel contacts = new ContactsModel();

    private void initViews() {
        setPrintsTitle(R.string.text_choose_forward_contact_title);
        findViewById(R.id.back_layout).setOnClickListener(this);

        companyInfoLayout = (LinearLayout) findViewById(R.id.company_info_layout);
        companyInfoLayout.setOnClickListener(this);
        ImageView companyImg = (ImageView) findViewById(R.id.company_icon_iv);
        ImageLoader.getInstance().loadAvatar(null, companyImg, R.mipmap.icon_default_company,
                R.mipmap.icon_default_company, true);
        companyNameView = (TextView) findViewById(R.id.company_name_tv);
        friendsTitleView = (TextView) findViewById(R.id.friends_title_tv);

        memberList = (ListView) findViewById(R.id.company_member_list);
        adapter = new ContactsAdapter(this, 0);
        memberList.setAdapter(adapter);
        memberList.setOnItemClickListener(this);
        TextView index_tv = (TextView) findViewById(R.id.index_tv);
        SideBar s = (SideBar) findViewById(R.id.sidebar1);
        s.setTextView(index_tv);
        s.setOnTouchingLetterChangedListener(ChooseContactListener.create(this));

        // Shows cached contacts right away, before the sync in onResume finishes.
        loadContacts();
    }

    private void returnResult(int targetId, int type, int gType, int gId) {
        Intent intent = new Intent();
        // These four extras are the result contract. For example, a company click sends companyId,
        // 1, 0 and companyId.
        intent.putExtra("return_extra_talk_id", targetId);
        intent.putExtra("return_extra_talk_type", type);
        intent.putExtra("return_extra_g_type", gType);
        intent.putExtra("return_extra_g_id", gId);
        setResult(RESULT_OK, intent);
        finish();
    }

    final void scrollToSection(String key) {
        // Only the first character of the key is used, so the key must be non-empty. A position of
        // -1 means no section matches, and the list is not moved.
        int pos = adapter.getPositionForSection(key.charAt(0));
        if (pos != -1) {
            this.memberList.setSelection(pos);
        }
    }

    private void loadContacts() {
        PrintsDatabaseHelper dbHelper = PrintsDatabaseHelper.getInstance();
        ArrayList<UserModel> contactList = dbHelper.getDepartmentContactDao().queryUnassigned();
        contacts.setContactList(contactList);
        adapter.setContacts(contacts);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_layout:
                finish();
                break;
            case R.id.company_info_layout:
                returnResult(companyId, 1, 0, companyId);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contacts);
        PrintsDatabaseHelper dbhelper = PrintsDatabaseHelper.getInstance();
        UserModel loginUser = dbhelper.getUserInfoDao().getCurrentUser();

        // initViews runs before companyId is set. onResume runs after onCreate, so it sees the
        // final value.
        initViews();
        if (loginUser != null) {
            companyId = loginUser.getCompanyid();
            String companyName = loginUser.getCompanyName();
            if (TextUtils.isEmpty(companyName)) {
                companyName = "";
            }
            companyNameView.setText(companyName);
        }
    }

    @Override
    public void onError() {
        closeDialog();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        UserModel user = contacts.getItem(position);
        int targetId = user.getUid();
        int myId = AppPrefs.getUid();
        // Tapping your own row does nothing and leaves the screen open.
        if (myId == targetId) {
            return;
        } else {
            returnResult(targetId, 0, 0, 0);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // With no company, the company header is hidden and no sync is sent.
        if (companyId == 0) {
            friendsTitleView.setText(R.string.text_no_company);
            companyInfoLayout.setVisibility(View.GONE);
        } else {
            friendsTitleView.setText(R.string.text_company_member_title);
            companyInfoLayout.setVisibility(View.VISIBLE);
            // 同步企业成员
            showDialog(R.string.text_dialog_waiting, false);
            // The sync runs on every resume, behind a non-cancelable dialog that onSuccess or
            // onError closes.
            ServerRequests.queryGroupMembers(this, companyId, 0, this, "get_company_member_list");
        }
    }

    @Override
    public void onSuccess(JSONObject result, int flag, String msg, String requestTag) {
        closeDialog();
        if (flag == 0) {
            if ("get_company_member_list".equals(requestTag)) {
                // Reloads from the database, so the synced members replace the cached list.
                loadContacts();
            }
        } else if (!TextUtils.isEmpty(msg)) {
            ToastUtils.showToast(msg);
        } else {
            // With no server message, the specific failure toast is shown only for the member sync
            // tag.
            if ("get_company_member_list".equals(requestTag)) {
                ToastUtils.showToastRes(R.string.text_get_company_member_failed);
            }
        }
    }
}
