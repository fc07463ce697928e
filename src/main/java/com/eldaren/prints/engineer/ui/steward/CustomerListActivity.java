/*
 * Lists the current user's customer companies, with a letter side bar and a search header row. The
 * list reloads on every onResume through the request tagged "get_customer_list". onSuccess parses
 * "fac_list" with Gson, stores each company's pinyin name and passes the list to the adapter,
 * switching between the data and empty layouts. Tapping the header opens a search over the loaded
 * companies, and tapping a row opens the customer info screen with request code 111. The activity
 * is registered on EventBus from onCreate to onDestroy and closes itself on certain unread-session
 * events.
 */
package com.eldaren.prints.engineer.ui.steward;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.adapter.steward.StewardCustomersAdapter;
import com.eldaren.prints.engineer.common.ServerRequests;
import com.eldaren.prints.engineer.database.PrintsDatabaseHelper;
import com.eldaren.prints.engineer.models.UserModel;
import com.eldaren.prints.engineer.models.steward.CustomerCompanyModel;
import com.eldaren.prints.engineer.models.steward.CustomersModels;
import com.eldaren.prints.engineer.net.ApiCallback;
import com.eldaren.prints.engineer.ui.BaseActivity;
import com.eldaren.prints.engineer.ui.company_home.AddCustomerNewActivity;
import com.eldaren.prints.engineer.ui.create_work.CustomerInfoActivity;
import com.eldaren.prints.engineer.ui.view.SideBar;
import com.eldaren.prints.engineer.unread.UnreadSession;
import com.eldaren.prints.engineer.update.Navigator;
import com.eldaren.prints.engineer.util.PinyinUtils;
import com.eldaren.prints.engineer.util.ToastUtils;

import java.lang.reflect.Type;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class CustomerListActivity extends BaseActivity
        implements View.OnClickListener, AdapterView.OnItemClickListener, ApiCallback {
    private StewardCustomersAdapter adapter;
    private ListView listView;
    private LinearLayout emptyLayout;
    private FrameLayout dataLayout;
    /**
     * One container reused across loads; setContactList replaces its list on each successful
     * reply.
     */
    private CustomersModels customers = new CustomersModels();
    /**
     * Null until the first load succeeds, and replaced on each later load; the search header
     * passes it on as is.
     */
    private List<CustomerCompanyModel> companies;

    private void initViews() {
        setPrintsTitle(R.string.text_steward_customer_list_title);
        UserModel userModel = PrintsDatabaseHelper.getInstance().getUserInfoDao().getCurrentUser();
        if (userModel != null) {
            // The add button shows only for a user with a company id above 0 and supervise
            // qualification. With no current user neither branch runs, so the layout's default is
            // left.
            if (userModel.getCompanyid() > 0 && userModel.hasSuperviseQual()) {
                setNextButton_Image(R.drawable.icon_client_selector, this);
            } else {
                hideNextButton();
            }
        }
        View view = findViewById(R.id.back_layout);
        view.setOnClickListener(this);
        //进行页面布局
        listView = (ListView) findViewById(R.id.customer_list);
        // The header takes position 0 in the list, which onItemClick treats as the search entry.
        View searchView = View.inflate(this, R.layout.view_search_item, null);
        listView.addHeaderView(searchView, null, true);
        emptyLayout = (LinearLayout) findViewById(R.id.empty_layout);
        adapter = new StewardCustomersAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        dataLayout = (FrameLayout) findViewById(R.id.data_layout);

        TextView sideText = (TextView) findViewById(R.id.index_tv);
        SideBar sidebar = (SideBar) findViewById(R.id.sidebar);
        sidebar.setTextView(sideText);
        // Letter touches on the side bar are forwarded to scrollToSection.
        sidebar.setOnTouchingLetterChangedListener(LetterChangedAdapter.create(this));
    }

    /**
     * 选择指定索引的联系人
     *
     * @param letter 首字母索引
     */
    final void scrollToSection(String letter) {
        // The character code is used as the section number, so "A" gives 65; letter must be
        // non-empty.
        int sectionNo = letter.charAt(0);
        int position = adapter.getPositionForSection(sectionNo);
        // -1 means no entry under that letter, and the list stays where it is. The search header
        // comes before the adapter's rows.
        if (position != -1) {
            listView.setSelection(position + listView.getHeaderViewsCount());
        }
    }

    //加载客户列表数据
    private void loadCustomers() {
        showDialog(R.string.text_dialog_waiting, false);
        // The reply comes back to onSuccess under this tag, which selects the list-parsing branch.
        ServerRequests.requestRepairConfig(this, this, "get_customer_list");
    }

    private void reloadCompanies() {
        // After returning from a customer's info screen this sends the user info request; the
        // list itself reloads in onResume.
        ServerRequests.requestUserInfo(this, new QualificationCheckCallback(this), "");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 111 matches the code used in onItemClick; resultCode is not checked, so any return from
        // the info screen triggers this.
        if (111 == requestCode) {
            reloadCompanies();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_layout:
                finish();
                break;
            case R.id.next_step_layout:
                // next_step_layout is the add button that initViews shows only for qualified
                // users.
                Intent intent = new Intent(CustomerListActivity.this, AddCustomerNewActivity.class);
                startActivity(intent);
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy, so the bus drops its reference to this activity
        // when it is destroyed.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_customer_list);
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onError() {
        closeDialog();
    }

    @Subscribe
    public void onEventMainThread(UnreadSession session) {
        // Only these two session ids close the list; other sessions are ignored.
        if (session.getSessionId() == 11 || session.getSessionId() == 17) {
            finish();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position == 0) {
            // Passes companies as loaded so far, which is null before the first successful reply.
            Navigator.startSearchFromList(this, companies, 0, false, 0, false, 0);
        } else {
            // The parent's adapter includes the header, so position maps to the right company
            // without subtracting 1.
            CustomerCompanyModel model = (CustomerCompanyModel) parent.getAdapter().getItem(position);
            if (model != null) {
                Intent intent = new Intent(this, CustomerInfoActivity.class);
                intent.putExtra("extra_fac_id", model.getFac_id());
                intent.putExtra("factory_is_temp", model.getFactory_is_temp());
                startActivityForResult(intent, 111);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the list after returning from the add or info
        // screens.
        loadCustomers();
    }

    @Override
    public void onSuccess(JSONObject jsonObj, int status, String info, String tag) {
        closeDialog();
        if (status == 0) {
            if ("get_customer_list".equals(tag)) {
                String json = null;
                // A missing key, or a JSONException while reading it, leaves json null and leads
                // to the empty state below.
                if (jsonObj.has("fac_list")) {
                    try {
                        json = jsonObj.getString("fac_list");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                if (TextUtils.isEmpty(json)) {
                    ToastUtils.showToastRes(R.string.text_steward_customer_empty);
                    dataLayout.setVisibility(View.GONE);
                    emptyLayout.setVisibility(View.VISIBLE);
                } else {
                    Gson gson = new Gson();
                    // Supplies the generic List<CustomerCompanyModel> type that Gson needs to
                    // build typed elements.
                    CustomerCompanyListToken customerCompanyListToken = new CustomerCompanyListToken(this);
                    Type type = customerCompanyListToken.getType();
                    companies = gson.fromJson(json, type);
                    if (companies != null && companies.size() != 0) {
                        for (CustomerCompanyModel model : companies) {
                            String pinyin = model.getFac_name();
                            // Each company name is converted to pinyin and stored on its model
                            // before the list reaches the adapter.
                            String nameSpell = PinyinUtils.getInstance().getPinyin(pinyin);
                            model.setNamePinyin(nameSpell);
                        }
                        customers.setContactList(companies);
                        adapter.setData(customers, true);
                        dataLayout.setVisibility(View.VISIBLE);
                        emptyLayout.setVisibility(View.GONE);
                    } else {
                        // A parsed list that is null or has no entries also shows the empty
                        // layout, but without the toast.
                        dataLayout.setVisibility(View.GONE);
                        emptyLayout.setVisibility(View.VISIBLE);
                    }

                }

            }
        } else {
            // Used for any status other than -1.
            int errorString = R.string.text_error_server_error;
            if ("get_customer_list".equals(tag)) {
                switch (status) {
                    case -1:
                        errorString = R.string.text_error_no_qual;
                        break;
                }
                ToastUtils.showToastRes(errorString);
            }
        }
    }
}
