/*
 * Shows one level of the organisation: the company when opened with extra_is_first, otherwise the
 * department given by extra_department_id. initView fills the model from the local database and
 * renders at once. onResume then asks the server for fresh data, and onSuccess replaces the model,
 * rewrites the cached children and members under departmentId, and renders again. Tapping a child
 * department opens another instance in department mode, repeating this cache-then-network cycle,
 * while tapping a member opens a profile.
 */
package com.eldaren.prints.engineer.ui.organization;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.adapter.organization.ContactAdapter;
import com.eldaren.prints.engineer.adapter.organization.DepartmentAdapter;
import com.eldaren.prints.engineer.common.ServerRequests;
import com.eldaren.prints.engineer.database.PrintsDatabaseHelper;
import com.eldaren.prints.engineer.net.ApiCallback;
import com.eldaren.prints.engineer.update.Navigator;
import com.eldaren.prints.engineer.util.LogUtils;
import com.eldaren.prints.engineer.util.PinyinUtils;
import com.eldaren.prints.engineer.models.UserModel;
import com.eldaren.prints.engineer.models.organization.DepartmentModel;
import com.eldaren.prints.engineer.models.organization.OrganizationModel;
import com.eldaren.prints.engineer.ui.BaseActivity;
import com.eldaren.prints.engineer.ui.UserInfoActivity;
import com.eldaren.prints.engineer.ui.personservice.AddColleaguesActivity;
import com.eldaren.prints.engineer.ui.view.ListViewInScrollView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 当前页面显示组织结构信息,
 * 如果有下级部门,可以点击下级部门查看下级部门信息
 */
public class OrganizationActivity extends BaseActivity implements View.OnClickListener,ApiCallback {
    /**
     * Holds the name, member count, child departments and members on screen; onSuccess swaps in a
     * whole new instance, and the click handlers index its lists by adapter position.
     */
    private OrganizationModel organization = new OrganizationModel();
    private LinearLayout companyInfoLayout;
    private TextView companyNameTv;
    private TextView companyMemberNumTv;
    private TextView departmentMemberTitleTv;
    private DepartmentAdapter departmentAdapter;
    private ContactAdapter memberAdapter;
    private LinearLayout underDepartmentLayout;
    private LinearLayout memberLayout;
    private TextView emptyTv;
    private int companyId;
    private View emptyLayout;
    private int userId;
    /**
     * Stays -1 when the extra is absent, as on the company screen; that value is still the
     * database key for cached children and members, while the company request itself uses
     * companyId.
     */
    private int departmentId;
    /**
     * Selects company mode: request by companyId with query type 0, company header shown, and the
     * reply's name and count written back to the current user.
     */
    private boolean isFirst;
    private String title;
    private UserModel currentUser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_organization);
        Intent intent = getIntent();
        if (intent != null) {
            isFirst = intent.getBooleanExtra("extra_is_first", false);
            departmentId = intent.getIntExtra("extra_department_id", -1);
            title = intent.getStringExtra("extra_title");
        }
        initView();
    }


    private void initView() {
        if (!TextUtils.isEmpty(title)) {
            setPrintsTitle(title);
        } else {
            setPrintsTitle(R.string.text_organization);
        }
        UserModel user = PrintsDatabaseHelper.getInstance().getUserInfoDao().getCurrentUser();
        // The next button is offered only on the company screen to approved users; its clicks
        // arrive in onClick with this activity as listener.
        if (isFirst && user.isApproved()) {
            setNextButton_Image(R.drawable.icon_contacts_next_btn_selector, this);
        }
        findViewById(R.id.back_layout).setOnClickListener(this);
        emptyLayout = findViewById(R.id.empty_layout);
        emptyTv = (TextView) findViewById(R.id.id_tv_empty);
        // Kept for the life of the screen: companyId and userId are read from it here, and
        // onSuccess updates and saves this same object.
        currentUser = PrintsDatabaseHelper.getInstance().getUserInfoDao().getCurrentUser();
        companyId = currentUser.getCompanyid();
        userId = currentUser.getUid();
        companyInfoLayout = (LinearLayout) findViewById(R.id.company_info_layout);
        companyInfoLayout.setOnClickListener(this);
        companyNameTv = (TextView) findViewById(R.id.company_name_tv);
        companyMemberNumTv = (TextView) findViewById(R.id.company_member_num_tv);
        departmentMemberTitleTv = (TextView) findViewById(R.id.department_member_title_tv);
        ListViewInScrollView underDepartmentListView = (ListViewInScrollView) findViewById(R.id.under_department_lv);
        ListViewInScrollView departmentMemberListView = (ListViewInScrollView) findViewById(R.id.department_member_lv);
        underDepartmentLayout = (LinearLayout) findViewById(R.id.under_department_layout);
        memberLayout = (LinearLayout) findViewById(R.id.member_layout);
        departmentMemberListView.setOnItemClickListener(MemberItemClickListener.create(this));
        underDepartmentListView.setOnItemClickListener(DepartmentItemClickListener.create(this));
        departmentAdapter = new DepartmentAdapter(this);
        underDepartmentListView.setAdapter(departmentAdapter);
        memberAdapter = new ContactAdapter(this);
        departmentMemberListView.setAdapter(memberAdapter);
        // Cached data for departmentId is loaded first so the screen has content before the server
        // reply arrives.
        ArrayList<DepartmentModel> subordinateList = PrintsDatabaseHelper.getInstance().getOrganizationDao().getChildDepartments(departmentId);
        organization.setSubordinate_list(subordinateList);
        ArrayList<UserModel> engineerList = PrintsDatabaseHelper.getInstance().getDepartmentContactDao().queryByDepartment(departmentId);
        organization.setEngineer_list(engineerList);
        // Department mode uses the passed title as the name; company mode takes name and count
        // from the user record, which onSuccess updates after each company load.
        if (!isFirst) {
            organization.setDepartment_name(title);
        } else {
            organization.setDepartment_name(currentUser.getCompanyName());
            organization.setDepartment_num(currentUser.getCompany_num());
        }
        refreshView();
    }

    final void onDepartmentItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes the same list refreshView gave departmentAdapter, so row and model
        // stay aligned.
        DepartmentModel departmentModel = organization.getSubordinate_list().get(position);
        // 部门id为0时跳转到联系人列表,否则打开下级部门
        if (departmentModel.getDepartment_id() == 0) {
            Navigator.startContacts(this, 3, departmentModel.getNum());
        } else {
            // extra_is_first is not set, so the child screen opens in department mode and reads
            // its cache under this department's id.
            Intent intent = new Intent(this, OrganizationActivity.class);
            intent.putExtra("extra_department_id", departmentModel.getDepartment_id());
            intent.putExtra("extra_title", departmentModel.getName());
            startActivity(intent);
        }
    }

    private void loadDepartmentInfo() {
        showDialog(R.string.text_dialog_waiting, false);
        // Query type 0 with companyId loads the company level, type 1 with departmentId one
        // department; the tag returns as type in onSuccess, which ignores other tags.
        if (isFirst) {
            ServerRequests.queryDepartmentMembers(
                    this, 0, companyId, this, "request_department_info");
        } else {
            ServerRequests.queryDepartmentMembers(
                    this, 1, departmentId, this, "request_department_info");
        }
    }

    final void onMemberItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Tapping your own entry opens UserInfoActivity rather than the generic person detail.
        if (userId == organization.getEngineer_list().get(position).getUid()) {
            startActivity(new Intent(this, UserInfoActivity.class));
        } else {
            Navigator.startPersonDetail(this,
                    organization.getEngineer_list().get(position).getUid(), 0);
        }
    }

    private void refreshView() {
        // The user is re-read on each call; a null user skips the approval check and renders
        // normally.
        UserModel user = PrintsDatabaseHelper.getInstance().getUserInfoDao().getCurrentUser();
        // Unapproved users see only the no-permission message; returning here leaves the adapters
        // untouched.
        if (user != null && !user.isApproved()) {
            emptyLayout.setVisibility(View.VISIBLE);
            companyInfoLayout.setVisibility(View.GONE);
            underDepartmentLayout.setVisibility(View.GONE);
            memberLayout.setVisibility(View.GONE);
            emptyTv.setText(R.string.text_no_auth);
            return;
        }
        if (isFirst) {
            companyInfoLayout.setVisibility(View.VISIBLE);
            companyNameTv.setText(organization.getDepartment_name());
            companyMemberNumTv.setText(String.valueOf(organization.getDepartment_num()));
            // The member title is hidden at company level, where the header shows the count.
            departmentMemberTitleTv.setVisibility(View.GONE);
        } else {
            companyInfoLayout.setVisibility(View.GONE);
            // The page title follows the model, so after onSuccess it shows the server's
            // department name.
            setPrintsTitle(organization.getDepartment_name());
        }
        // A null or empty list hides the section and skips the adapter update, so the adapter
        // keeps its earlier rows while hidden.
        if (organization.getSubordinate_list() == null || organization.getSubordinate_list().size() == 0) {
            underDepartmentLayout.setVisibility(View.GONE);
        } else {
            underDepartmentLayout.setVisibility(View.VISIBLE);
            departmentAdapter.setDepartments(organization.getSubordinate_list());
        }
        if (organization.getEngineer_list() == null || organization.getEngineer_list().size() == 0) {
            memberLayout.setVisibility(View.GONE);
        } else {
            memberLayout.setVisibility(View.VISIBLE);
            memberAdapter.setUsers(organization.getEngineer_list());
            departmentMemberTitleTv.setText(
                    getString(R.string.text_department_member, organization.getEngineer_list().size()));
        }
        // The empty message appears only when both sections are hidden; e.g. no children and 3
        // members leaves the member section visible and the empty layout gone.
        if (underDepartmentLayout.getVisibility() == View.GONE &&
                memberLayout.getVisibility() == View.GONE) {
            emptyLayout.setVisibility(View.VISIBLE);
            emptyTv.setText(R.string.text_no_department_member);
        } else {
            emptyLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.company_info_layout:
                // The company header opens the contact list with type 1 and the company's member
                // count.
                Navigator.startContacts(this, 1, organization.getDepartment_num());
                break;
            case R.id.next_step_layout:
                startActivity(new Intent(this, AddColleaguesActivity.class));
                break;
            case R.id.back_layout:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        // Loading on every resume means returning from a child screen fetches fresh data again,
        // with the waiting dialog shown each time.
        super.onResume();
        loadDepartmentInfo();
    }

    @Override
    public void onSuccess(JSONObject result, int code, String data, String type) {
        // The dialog closes for any reply, even one that is then ignored.
        closeDialog();
        LogUtils.logInfo("OrganizationActivity", "json result-->" + result);
        if ((code == 0) && "request_department_info".equals(type)) {
            // The whole reply is parsed into a new model, replacing the one built from the cache.
            organization = new Gson().fromJson(result.toString(), new OrganizationModelTypeToken(this).getType());
            if (isFirst) {
                // 保存公司名称和人数到当前用户
                currentUser.setCompanyName(organization.getDepartment_name());
                currentUser.setCompany_num(organization.getDepartment_num());
                PrintsDatabaseHelper.getInstance().getUserInfoDao().saveUser(currentUser);
            }

            // 保存下级部门到数据库
            List<DepartmentModel> subordinateList = organization.getSubordinate_list();
            // Old children are deleted even when the reply has none, so departments gone from the
            // server also vanish from the cache.
            PrintsDatabaseHelper.getInstance().getOrganizationDao().deleteChildDepartments(departmentId);
            if (subordinateList != null && subordinateList.size() != 0) {
                for (DepartmentModel department : subordinateList) {
                    // Setting parent_id to departmentId is what lets
                    // getChildDepartments(departmentId) in initView find them next time.
                    department.setParent_id(departmentId);
                    PrintsDatabaseHelper.getInstance().getOrganizationDao().saveDepartment(department);
                }
            }

            // 保存部门成员到数据库
            List<UserModel> memberList = organization.getEngineer_list();
            // Members are replaced the same way: cleared first, then saved in one batch.
            PrintsDatabaseHelper.getInstance().getDepartmentContactDao().deleteByDepartment(departmentId);
            if (memberList != null && memberList.size() != 0) {
                for (UserModel user : memberList) {
                    // Each member is tagged with departmentId for queryByDepartment and given a
                    // pinyin form of the name before saving.
                    user.setDepartment_id(departmentId);
                    String name = user.getName();
                    String pinyin = PinyinUtils.getInstance().getPinyin(name);
                    user.setNamePinyin(pinyin);
                }
                PrintsDatabaseHelper.getInstance().getDepartmentContactDao().saveContacts(memberList);
            }
            refreshView();
        }
    }

    @Override
    public void onError() {
        // On failure the cached content already shown stays in place.
        closeDialog();
    }
}
