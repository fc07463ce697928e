/*
 * Shows one customer company: its name, up to four stewards with a total count, and a grid of
 * business-state entries, each of which opens a related screen. The factory id and temp flag
 * arrive as intent extras, and onCreate rejects a missing or non-positive id. The detail is then
 * requested from the server, and the reply comes back through onSuccess, which parses it into
 * company and hands it to bindCompany. company and hasPermission are the shared state: each click
 * handler does nothing until company is set, and the steward list button also needs hasPermission,
 * which bindCompany derives from whether the logged-in user is among the stewards. The detail is
 * fetched again on each resume, and the screen closes itself when certain unread-session events
 * arrive.
 */
package com.eldaren.prints.engineer.ui.create_work;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.adapters.GroupMemberAdapter;
import com.eldaren.prints.engineer.adapters.StewardTypeAdapter;
import com.eldaren.prints.engineer.common.ServerRequests;
import com.eldaren.prints.engineer.database.PrintsDatabaseHelper;
import com.eldaren.prints.engineer.models.UserModel;
import com.eldaren.prints.engineer.models.create_work.WorkBussinessSateModel;
import com.eldaren.prints.engineer.models.steward.CustomerCompanyModel;
import com.eldaren.prints.engineer.net.ApiCallback;
import com.eldaren.prints.engineer.unread.UnreadSession;
import com.eldaren.prints.engineer.update.Navigator;
import com.eldaren.prints.engineer.ui.BaseActivity;
import com.eldaren.prints.engineer.ui.company_home.CompanyHomeActivity;
import com.eldaren.prints.engineer.ui.recommend.RecommendStatusListActivity;
import com.eldaren.prints.engineer.ui.steward.CustomerCompanyDetailActivity;
import com.eldaren.prints.engineer.ui.view.MyGridView;
import com.eldaren.prints.engineer.util.LogUtils;
import com.eldaren.prints.engineer.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

public class CustomerInfoActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, ApiCallback {

    private Button houseKeeperButton, addHouseKeeperButton;
    private LinearLayout houseKeeperLayout, emptyHouseKeeperLayout;
    private TextView customerNameView, houseKeeperNumView;
    /**
     * Both default to -1 when the extra is missing; facId must be positive or onCreate closes the
     * screen, while factoryIsTemp is passed to the server request unchanged.
     */
    private int facId, factoryIsTemp;
    //如果是管家就设置为1
    private int hasPermission;
    /**
     * Null until a detail response parses, and every click handler checks it first; a failed parse
     * leaves the previous value in place.
     */
    private CustomerCompanyModel company;
    private StewardTypeAdapter businessStatAdapter;
    private GroupMemberAdapter houseKeeperAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_info);
        // Registered before the facId check, so even a screen that finishes right away is
        // unregistered again in onDestroy.
        EventBus.getDefault().register(this);
        Intent intent = getIntent();
        if (intent != null) {
            facId = intent.getIntExtra("extra_fac_id", -1);
            factoryIsTemp = intent.getIntExtra("factory_is_temp", -1);
        }
        // Covers both a missing extra (default -1) and an explicit 0 or negative id; the return
        // keeps initViews and the request from running on a finishing screen.
        if (facId <= 0) {
            ToastUtils.showToastRes(R.string.text_extra_error);
            finish();
            return;
        }
        initViews();
        loadCompanyDetail();
    }

    private void initViews() {
        setPrintsTitle(R.string.text_work_info);
        findViewById(R.id.back_layout).setOnClickListener(this);
        setNextButton_Button(R.string.text_work_more, R.color.prints_theme_new, this);
        customerNameView = (TextView) findViewById(R.id.tv_customer_name);
        houseKeeperNumView = (TextView) findViewById(R.id.tv_house_keeper_num);
        MyGridView houseGrid = (MyGridView) findViewById(R.id.id_house_keeper_grid);
        MyGridView grid = (MyGridView) findViewById(R.id.id_customer_grid);
        addHouseKeeperButton = (Button) findViewById(R.id.btn_add_house_keeper);
        emptyHouseKeeperLayout = (LinearLayout) findViewById(R.id.id_lay_house_empty);
        houseKeeperButton = (Button) findViewById(R.id.btn_house_keeper);
        houseKeeperLayout = (LinearLayout) findViewById(R.id.id_lay_house_keeper);
        findViewById(R.id.btn_house_keeper).setOnClickListener(this);
        addHouseKeeperButton.setOnClickListener(this);
        houseKeeperAdapter = new GroupMemberAdapter(this);
        houseGrid.setAdapter(houseKeeperAdapter);
        businessStatAdapter = new StewardTypeAdapter(this);
        grid.setAdapter(businessStatAdapter);
        grid.setOnItemClickListener(this);
        findViewById(R.id.customer_title_layout).setOnClickListener(this::onCompanyInfoClick);
    }

    /**
     * Opens the company home page for the loaded company; taps before the detail has loaded are
     * ignored.
     */
    void onCompanyInfoClick(View vg) {
        if (company == null) {
            return;
        }
        Intent intent = new Intent(this, CompanyHomeActivity.class);
        intent.putExtra("key_c_id", company.getFac_id());
        intent.putExtra("key_for_search", true);
        startActivity(intent);
    }

    /**
     * Fills the views from a parsed detail. If business_stat is null it returns before touching
     * any view, so the steward area, the count and the name keep whatever they showed before.
     */
    private void bindCompany(CustomerCompanyModel company) {
        List<UserModel> user = company.getSteward_list();
        List<WorkBussinessSateModel> businessSate = company.getBusiness_stat();
        if (businessSate == null) {
            return;
        }
        // Only the first entry with type 4 is removed, and it is removed from the list returned by
        // getBusiness_stat before that list reaches the adapter.
        int remove = -1;
        for (int i = 0; i < businessSate.size(); i++) {
            if (businessSate.get(i).getType() == 4) {
                remove = i;
                break;
            }
        }
        if (remove > -1) {
            businessSate.remove(remove);
        }
        // A null steward list shows the empty state with a count of 0 but leaves hasPermission
        // unchanged, so it stays 0 on first load or keeps the value from an earlier bind.
        if (user == null) {
            houseKeeperButton.setVisibility(View.GONE);
            houseKeeperLayout.setVisibility(View.GONE);
            addHouseKeeperButton.setVisibility(View.VISIBLE);
            emptyHouseKeeperLayout.setVisibility(View.VISIBLE);
            houseKeeperNumView.setText(getString(R.string.text_num, 0));
        }
        if (user != null) {
            if (user.size() <= 0) {
                houseKeeperButton.setVisibility(View.GONE);
                houseKeeperLayout.setVisibility(View.GONE);
                addHouseKeeperButton.setVisibility(View.VISIBLE);
                emptyHouseKeeperLayout.setVisibility(View.VISIBLE);
            } else {
                houseKeeperButton.setVisibility(View.VISIBLE);
                houseKeeperLayout.setVisibility(View.VISIBLE);
                addHouseKeeperButton.setVisibility(View.GONE);
                emptyHouseKeeperLayout.setVisibility(View.GONE);
                List<UserModel> users = new ArrayList<>();
                // The grid shows at most four stewards while the count shows the full size: with 6
                // stewards the first 4 are shown and the count reads 6.
                if (user.size() > 4) {
                    for (int i = 0; i < 4; i++) {
                        users.add(user.get(i));
                        houseKeeperAdapter.setUsers(users);
                    }
                } else {
                    houseKeeperAdapter.setUsers(user);
                }
            }
            // hasPermission becomes 1 only when the current user's uid equals some steward's
            // ste_uid; the house keeper button checks it.
            if (isCurrentUserInList(user)) {
                hasPermission = 1;
            } else
                hasPermission = 0;
            houseKeeperNumView.setText(getString(R.string.text_num, user.size()));
        }
        businessStatAdapter.setStewardTypes(businessSate);
        // Reads the name through the field; the only caller passes that same field, so both refer
        // to the same object.
        if (!TextUtils.isEmpty(this.company.getFac_name())) {
            customerNameView.setText(this.company.getFac_name());
        }
    }

    /**
     * Linear scan that stops at the first match, with the current user taken from the local user
     * table; an empty list returns false.
     */
    private boolean isCurrentUserInList(List<UserModel> user) {
        boolean found = false;
        UserModel u = PrintsDatabaseHelper.getInstance().getUserInfoDao().getCurrentUser();
        for (int i = 0; i < user.size(); i++) {
            if (user.get(i).getSte_uid() == u.getUid()) {
                found = true;
                break;
            }
        }
        return found;
    }

    private void loadCompanyDetail() {
        showDialog(R.string.text_dialog_waiting, false);
        // The reply arrives in onSuccess tagged with this request id, which is how it is told
        // apart from other callbacks.
        ServerRequests.queryFactoryDetailTemp(this, factoryIsTemp, facId, this, "get_customer_company_detail");
    }

    @Override
    public void onSuccess(JSONObject json, int type, String message, String requestId) {
        closeDialog();
        LogUtils.logInfo("CustomerInfoActivity", "json result-->" + json);
        // A non-zero type ends handling once the dialog is closed, leaving the screen as it was.
        if (type != 0)
            return;
        if ("get_customer_company_detail".equals(requestId)) {
            try {
                // Parses the whole response object as the company model; an exception is only
                // logged.
                company = new Gson().fromJson(json.toString(), CustomerCompanyModel.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (company != null) {
                bindCompany(company);
            }
        }
    }

    @Override
    public void onError() {
        closeDialog();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_layout:
                finish();
                break;
            case R.id.btn_house_keeper:
                // 去往管家列表页面
                if (company == null) {
                    break;
                }
                // Temporary factories get a notice instead of the steward list, and this is
                // checked before permission.
                if (company.getFactory_is_temp() == 1) {
                    ToastUtils.showToastRes(R.string.text_steward_linshi);
                    return;
                }
                if (hasPermission == 0) {
                    ToastUtils.showToastRes(R.string.text_steward_quanxian);
                    return;
                }
                UserModel user = PrintsDatabaseHelper.getInstance().getUserInfoDao().getCurrentUser();
                // Opens the group detail with the company's fac id and the current user's company
                // id.
                Navigator.startGroupDetail(this, 9, company.getFac_id(), user.getCompanyid());
                break;
            case R.id.btn_add_house_keeper:
                // 添加管家
                if (company == null) {
                    break;
                }
                // Adding a steward and the next step button both open the customer company detail
                // with the loaded company's id and temp flag, not the intent values.
                Intent intent = new Intent(this, CustomerCompanyDetailActivity.class);
                intent.putExtra("extra_fac_id", company.getFac_id());
                intent.putExtra("factory_is_temp", company.getFactory_is_temp());
                startActivity(intent);
                break;
            case R.id.next_step_layout:
                if (company == null) {
                    break;
                }
                Intent intent1 = new Intent(this, CustomerCompanyDetailActivity.class);
                intent1.putExtra("extra_fac_id", company.getFac_id());
                intent1.putExtra("factory_is_temp", company.getFactory_is_temp());
                startActivity(intent1);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position is looked up in company.getBusiness_stat(), the list bindCompany handed to the
        // grid adapter; types outside 1 to 5 do nothing.
        if (company != null && company.getBusiness_stat().get(position) != null) {
            WorkBussinessSateModel wm = company.getBusiness_stat().get(position);
            switch (wm.getType()) {
                case 1:
                case 2:
                    // Types 1 and 2 open the work-type grid and type 3 opens the work-type list,
                    // each with the fac id, the temp flag and hasPermission.
                    Navigator.startWorkTypeGrid(this, wm.getType(), company.getFac_id(),
                            company.getFactory_is_temp(), hasPermission,
                            company.getFac_id(), company.getFac_name(), true, 5);
                    break;
                case 3:
                    Navigator.startWorkTypeList(this, wm.getType(), company.getFac_id(),
                            company.getFactory_is_temp(), hasPermission,
                            company.getFac_id(), company.getFac_name(), true, 5);
                    break;
                case 4:
                    Navigator.startCustomerContactList(this, company.getFactory_is_temp(),
                            company.getFac_id(), false, 0);
                    break;
                case 5:// 友情推荐
                    // The recommendation list uses facId from the launching intent rather than the
                    // loaded company's id.
                    Intent intent = new Intent(getApplicationContext(), RecommendStatusListActivity.class);
                    intent.putExtra("extra_type", 1);
                    intent.putExtra("extra_company_id", facId);
                    startActivity(intent);
                    break;
            }
        }
    }

    /**
     * Finishes the screen when a posted UnreadSession carries id 11 or 17; other ids are ignored.
     */
    @Subscribe
    public void onEventMainThread(UnreadSession session) {
        if (session.getSessionId() == 11 || session.getSessionId() == 17)
            finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Also runs right after onCreate, so the first launch issues the detail request twice;
        // later resumes refresh the data after returning from the screens opened here.
        loadCompanyDetail();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate so the bus holds no reference to a destroyed
        // screen.
        EventBus.getDefault().unregister(this);
    }
}
