/*
 * Shows and edits one service group: its name, responsible persons, description, member grid and
 * service scope chips, all drawn by bindData from groupInfo. The group id sid must arrive in the
 * intent, while groupInfo may come with it or is fetched through ServerRequests.queryServiceSid.
 * onResume and any result from a child screen fetch it again. Tapping the name or description
 * opens ServiceUpdateActivity with type 1 or 2, and member grid slots open a profile or
 * ServiceSetPersonActivity in add or remove mode.
 */
package com.eldaren.prints.engineer.ui.personservice;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.adapter.personservice.GroupDetailAdapter;
import com.eldaren.prints.engineer.adapter.personservice.ScopeAdapter;
import com.eldaren.prints.engineer.common.ServerRequests;
import com.eldaren.prints.engineer.database.PrintsDatabaseHelper;
import com.eldaren.prints.engineer.models.UserModel;
import com.eldaren.prints.engineer.models.personservice.PesonGroupInfoModel;
import com.eldaren.prints.engineer.ui.BaseActivity;
import com.eldaren.prints.engineer.ui.UserInfoActivity;
import com.eldaren.prints.engineer.ui.view.AutoLineLayout;
import com.eldaren.prints.engineer.update.Navigator;
import com.eldaren.prints.engineer.util.ScreenUtils;
import com.eldaren.prints.engineer.util.ToastUtils;

import java.util.List;

public class ServiceSettingActivity extends BaseActivity implements View.OnClickListener {

    private TextView serviceBodyText, responsiblePersonText, groupAboutText;

    private AutoLineLayout serviceWhereLayout;

    private GridView serviceWhereGrid;

    /**
     * Created with no scopes in initViews and given the scope list on each bindData.
     */
    private ScopeAdapter serviceWhereAdapter;

    private View groupAboutLayout, serviceBodyLayout;

    private GridView memberGrid;

    private UserModel currentUser;

    private GroupDetailAdapter memberAdapter;

    /**
     * Used by both the update screen and the member screen, so onActivityResult cannot tell them
     * apart and reloads for either.
     */
    private static final int REQUEST_UPDATE_CODE = 111;

    /**
     * Group id from the intent; -1 means it is missing and ends the screen in onCreate.
     */
    private int sid;

    /**
     * The group shown on screen; null until it is passed in the intent or loaded.
     */
    PesonGroupInfoModel groupInfo;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_setting);

        Intent intent = getIntent();
        if (intent != null) {
            // key_data is optional; without it the group is fetched below.
            groupInfo = (PesonGroupInfoModel) intent.getSerializableExtra("key_data");
            sid = intent.getIntExtra("extra_sid", -1);
        }

        // A missing sid stops here with a toast, before any view or request is set up.
        if (sid == -1) {
            ToastUtils.showToastRes(R.string.text_extra_error);
            finish();
            return;
        }


        // Views must exist before bindData fills them, so initTitle and initViews run first.
        initTitle();
        initViews();

        if (groupInfo == null) loadGroupData();
        else bindData();
    }


    private void initTitle() {
        setPrintsTitle(R.string.text_person_service_setting_title);

        findViewById(R.id.back_layout).setOnClickListener(ServiceSettingToggleClickListener.create(this));
    }

    void onBackClicked(View view) {
        finish();
    }

    private void initViews() {
        // Read once here and later compared with member uids in onMemberItemClick.
        currentUser = PrintsDatabaseHelper.getInstance().getUserInfoDao().getCurrentUser();
        serviceBodyText = (TextView) findViewById(R.id.service_body);
        responsiblePersonText = (TextView) findViewById(R.id.responsible_person_tv);

        TextView onlyManagerAbout = (TextView) findViewById(R.id.only_manager_about);
        // Joins two string resources with non-breaking spaces and gives the second the colour
        // #fa9d3b through an HTML font tag; the view is then hidden.
        onlyManagerAbout.setText(Html.fromHtml(getString(R.string.text_persom_getmore_manager_body) + "<font color= '#fa9d3b'>&nbsp;&nbsp;" + getString(R.string.text_persom_getmore_manager_body_x) + "</font>"));
        onlyManagerAbout.setVisibility(View.GONE);

        groupAboutText = (TextView) findViewById(R.id.group_about);
        serviceWhereLayout = (AutoLineLayout) findViewById(R.id.service_where_viewgroup);
        memberGrid = (GridView) findViewById(R.id.person_group_gv);

        groupAboutLayout = findViewById(R.id.group_about_viewgroup);
        serviceBodyLayout = findViewById(R.id.service_body_viewgroup);

        // Both rows go to onClick below, which tells them apart by view id.
        groupAboutLayout.setOnClickListener(this);
        serviceBodyLayout.setOnClickListener(this);

        serviceWhereGrid = (GridView) findViewById(R.id.service_where_gv);
        serviceWhereAdapter = new ScopeAdapter(this, null);
        serviceWhereGrid.setAdapter(serviceWhereAdapter);

        findViewById(R.id.responsible_person_layout)
                .setOnClickListener(ServiceSettingClickListener.create(this));
    }

    @Override
    public void onClick(View view) {
        // The row picks the edit type: the service body row is 1 and sends the name, the group
        // about row is 2 and sends the description.
        switch (view.getId()) {
            case R.id.service_body_viewgroup:
                startUpdateActivity(1);
                break;
            case R.id.group_about_viewgroup:
                startUpdateActivity(2);
                break;
        }
    }


    private void loadGroupData() {
        showDialog(R.string.text_dialog_waiting, false);
        // Shows a waiting dialog and asks the server for the group by sid, with the reply going to
        // ServiceSettingGroupCallback; onResume makes this run on every return to the screen.
        ServerRequests.queryServiceSid(this, 0, sid, new ServiceSettingGroupCallback(this), "get_group_data");
    }


    private void startUpdateActivity(int type) {
        Intent intent = new Intent(this, ServiceUpdateActivity.class);
        intent.putExtra("key_type", type);
        // Type 2 sends the description and any other type the name; groupInfo must already be set,
        // because both getters are called on it.
        intent.putExtra("key_body", type == 2 ? groupInfo.getSer_desc() : groupInfo.getCname());
        intent.putExtra("extra_sid", sid);
        startActivityForResult(intent, REQUEST_UPDATE_CODE);
    }


    final void onMemberItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A null member list counts as 0 members.
        int defaultItemCount = (groupInfo.getSte_list() == null ? 0 : groupInfo.getSte_list().size());

        // With 8 members there is no add slot, only the remove slot after them
        if (defaultItemCount == 8) {
            if (position == defaultItemCount) {
                startSetPersonActivity(false);
            }
        } else {
            // With 3 members, positions 0 to 2 open a profile, 3 opens the add screen and 4 the
            // remove screen; with none, position 0 adds and 1 removes.
            if (position < defaultItemCount) {
                int uid = groupInfo.getSte_list().get(position).getUid();
                // Tapping your own entry opens UserInfoActivity instead of the person detail.
                if (uid == currentUser.getUid()) {
                    startActivity(new Intent(this, UserInfoActivity.class));
                } else {
                    Navigator.startPersonDetail(this, uid, 0);
                }
            } else if (position == defaultItemCount) {
                startSetPersonActivity(true);
            } else if (position == defaultItemCount + 1) {
                startSetPersonActivity(false);
            }
        }
    }
    private void startSetPersonActivity(boolean isAdd) {
        Intent intent = new Intent(this, ServiceSetPersonActivity.class);
        // Type 1 means add and 0 means remove.
        intent.putExtra("type", isAdd ? 1 : 0);

        if (groupInfo != null) {
            // Sends the sid from groupInfo, not the sid field; without groupInfo nothing starts
            // and only a toast shows.
            intent.putExtra("sid", groupInfo.getSid());
            startActivityForResult(intent, REQUEST_UPDATE_CODE);
        } else {
            ToastUtils.showToastRes(R.string.text_extra_error);
        }
    }

    final void bindData() {


        // The title includes the name only when it is not empty; otherwise the title set in
        // initTitle stays.
        if (!TextUtils.isEmpty(groupInfo.getCname())) {
            setPrintsTitle(getString(
                    R.string.text_person_service_area_setting_title,
                    groupInfo.getCname()));
        }
        serviceBodyText.setText(groupInfo.getCname());

        // An empty manager list shows the placeholder string instead.
        responsiblePersonText.setText(TextUtils.isEmpty(groupInfo.getMgr_list()) ?
                getString(R.string.text_empty_right_now) : groupInfo.getMgr_list());

        groupAboutText.setText(groupInfo.getSer_desc());


        // A new adapter is built on each bind, so each reload swaps in the fresh member list.
        memberAdapter = new GroupDetailAdapter(groupInfo.getSte_list(), this);
        memberGrid.setAdapter(memberAdapter);
        memberGrid.setOnItemClickListener(ServiceSettingItemClickListener.create(this));


        List<PesonGroupInfoModel.SerScopeBean> serScopeBeanList = groupInfo.getSer_scope();
        serviceWhereAdapter.setScopes(serScopeBeanList);

        // Old chips are removed first; bindData runs after each reload, and without this the chips
        // would stack up as duplicates.
        serviceWhereLayout.removeAllViews();
        if (serScopeBeanList != null) {
            for (PesonGroupInfoModel.SerScopeBean serScopeBean : serScopeBeanList) {
                // Chip text is dev_type followed by mf_name in parentheses, so A and B give
                // "A(B)".
                String serviceWhereText = serScopeBean.getDev_type() + "("
                        + serScopeBean.getMf_name() + ")";
                TextView textView = new TextView(this);
                textView.setBackgroundResource(R.drawable.bg_personservice_group_detail_where_tv_item);
                textView.setText(serviceWhereText);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // 10 dp margins on the right and bottom keep the chips apart as the layout places
                // them.
                params.setMargins(0, 0, ScreenUtils.dimensionToPixels(TypedValue.COMPLEX_UNIT_DIP, 10), ScreenUtils.dimensionToPixels(TypedValue.COMPLEX_UNIT_DIP, 10));
                int padding = ScreenUtils.dimensionToPixels(TypedValue.COMPLEX_UNIT_DIP, 10);
                // Padding is 10 dp at the sides and half that at top and bottom; if 10 dp is 30
                // px, that gives 30 px and 15 px.
                textView.setPadding(padding, padding / 2, padding, padding / 2);
                serviceWhereLayout.addView(textView, params);
            }
        }
    }


    /**
     * Opens the principal screen for this sid without asking for a result, so only onResume
     * refreshes after it.
     */
    final void onResponsiblePersonClick(View v) {
        Intent intent = new Intent(this, ServicePrincipalActivity.class);
        intent.putExtra("extra_sid", sid);
        startActivity(intent);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Also runs right after onCreate, so the group is fetched on the first start even when
        // key_data was passed.
        loadGroupData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result with this code reloads, whatever the resultCode, including a cancel.
        if (requestCode == REQUEST_UPDATE_CODE) {
            loadGroupData();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
