/*
 * Searches within one of several lists, chosen by the extra_list_type extra. Type 0 uses customer
 * companies passed in the intent. Type 1 uses stored housekeeper groups plus friends and
 * unassigned department contacts in a second list. Type 2 uses friends, type 3 groups passed in,
 * type 4 queryUnassigned contacts and type 5 department-0 members. onCreate loads the source list,
 * creates an empty result list and its adapter, and initViews attaches the text watcher and the
 * search-key listener. onSearchAction switches to the empty layout when the active result list has
 * no entries. Row taps open detail screens or, in select mode, return the chosen company through
 * setResult, first asking the server when useIn is 1.
 */
package com.eldaren.prints.engineer.ui.steward;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.adapter.personservice.HouseKeeperAdapter;
import com.eldaren.prints.engineer.adapter.personservice.UserListAdapter;
import com.eldaren.prints.engineer.adapter.steward.CustomerCompanyAdapter;
import com.eldaren.prints.engineer.common.ServerRequests;
import com.eldaren.prints.engineer.database.PrintsDatabaseHelper;
import com.eldaren.prints.engineer.models.UserModel;
import com.eldaren.prints.engineer.models.personservice.HouseKeeperGroupModel;
import com.eldaren.prints.engineer.models.steward.CustomerCompanyModel;
import com.eldaren.prints.engineer.net.ApiCallback;
import com.eldaren.prints.engineer.ui.BaseActivity;
import com.eldaren.prints.engineer.ui.UserInfoActivity;
import com.eldaren.prints.engineer.ui.create_work.CustomerInfoActivity;
import com.eldaren.prints.engineer.ui.personservice.GroupMainActivity;
import com.eldaren.prints.engineer.ui.view.steward.SearchEditText;
import com.eldaren.prints.engineer.update.Navigator;
import com.eldaren.prints.engineer.util.AppPrefs;
import com.eldaren.prints.engineer.util.ScreenUtils;
import com.eldaren.prints.engineer.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchFromListActivity extends BaseActivity
        implements View.OnClickListener, AdapterView.OnItemClickListener, ApiCallback {
    private SearchEditText searchEdit;
    private ListView resultList, resultList2;
    private LinearLayout emptyLayout;
    CustomerCompanyAdapter companyAdapter;
    HouseKeeperAdapter memberAdapter;
    HouseKeeperAdapter unassignedAdapter;
    UserListAdapter userAdapter;
    /**
     * Picks which sources and adapters onCreate sets up and which branch onItemClick and
     * onSearchAction take; -1 when the extra is missing.
     */
    int listType;
    /**
     * The full company list from the intent (type 0); companyAdapter is built over companyResults,
     * which is what the rows show and what onItemClick indexes.
     */
    List<CustomerCompanyModel> customerResults;
    List<CustomerCompanyModel> companyResults;
    List<HouseKeeperGroupModel> friendGroups;
    List<HouseKeeperGroupModel> groupResults;
    List<HouseKeeperGroupModel> selectedGroups;
    List<HouseKeeperGroupModel> groups;
    /**
     * userResults holds the source contacts; friendResults is the list indexed by taps for types
     * 1, 2, 4 and 5.
     */
    List<UserModel> userResults, friendResults;
    /**
     * hasResults is set true when the active result list is empty.
     */
    private boolean hasResults, selectMode;
    /**
     * Kept across the asynchronous credit check so onSuccess can return the same company.
     */
    private CustomerCompanyModel selectedCompany;
    private int useIn;//调用带返回时的场合

    private void initViews() {
        View backButton = findViewById(R.id.back_iv);
        backButton.setOnClickListener(this);
        emptyLayout = (LinearLayout) findViewById(R.id.empty_layout);

        // The first list goes to onItemClick, and the second list gets its own listener.
        resultList.setOnItemClickListener(this);
        resultList2.setOnItemClickListener(SearchItemClickListener.create(this));
        searchEdit.addTextChangedListener(new SearchTextWatcher(this));
        searchEdit.setOnEditorActionListener(SearchEditorActionListener.create(this));
    }

    /**
     * Looks up friendResults by position; in type 1 that list backs the user adapter on the second
     * ListView.
     */
    final void onListItemClick(AdapterView<?> parent, View view, int position, long id) {
        UserModel user = friendResults.get(position);
        if (user != null) {
            Navigator.startPersonDetail(this, user.getUid(), 0);
        }
    }

    /**
     * 返回选择了客户选择页面
     */
    private void returnCompany(CustomerCompanyModel company) {
        // The caller reads the company id, name, temp flag and steward value back from these
        // extras.
        Intent returnIntent = new Intent();
        returnIntent.putExtra("return_extra_company_id", company.getFac_id());
        returnIntent.putExtra("return_extra_company_name", company.getFac_name());
        returnIntent.putExtra("return_extra_company_is_temp", company.getFactory_is_temp
                ());
        returnIntent.putExtra("return_extra_company_is", company.getSteward());
        setResult(RESULT_OK, returnIntent);
        finish();
    }

    final boolean onSearchAction(TextView v, int actionId, KeyEvent event) {
        boolean isSearchAction = false;
        // Only the search key is consumed; other actions return false so the default editor
        // handling still runs.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            switch (listType) {
                case 0:
                    // Types 3 and other values match no case and keep the previous hasResults.
                    hasResults = companyResults.size() == 0;
                    break;
                case 1:
                    hasResults = groupResults.size() == 0;
                    break;
                case 2:
                case 4:
                case 5:
                    hasResults = friendResults.size() == 0;
                    break;
            }
            if (hasResults) {
                emptyLayout.setVisibility(View.VISIBLE);
                resultList.setVisibility(View.GONE);
            } else {
                resultList.setVisibility(View.VISIBLE);
                emptyLayout.setVisibility(View.GONE);
            }
            // Hides the keyboard after a search so the results are not covered.
            ScreenUtils.hideKeyboard(v);
            isSearchAction = true;
        }
        return isSearchAction;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_customer);
        Intent extras = getIntent();
        if (extras != null) {
            listType = extras.getIntExtra("extra_list_type", -1);
            selectMode = extras.getBooleanExtra("extra_is_for_select", false);
            useIn = extras.getIntExtra("extra_use_in", -1);
        }
        searchEdit = (SearchEditText) findViewById(R.id.search_edit);
        // With -1 no list or adapter is set up.
        if (listType != -1) {
            resultList = (ListView) findViewById(R.id.search_list1);
            resultList2 = (ListView) findViewById(R.id.search_list2);
            LinearLayout resultList2Layout = (LinearLayout) findViewById
                    (R.id.search_list2_layout);
            switch (listType) {
                case 0:
                    setPrintsTitle(R.string.text_search_customer);
                    resultList2Layout.setVisibility(View.GONE);
                    // Unchecked cast: the sender must put a serializable List of
                    // CustomerCompanyModel under extra_list.
                    customerResults = (List<CustomerCompanyModel>) extras.getSerializableExtra
                            ("extra_list");
                    companyResults = new ArrayList<>();
                    companyAdapter = new CustomerCompanyAdapter(companyResults, this);
                    resultList.setAdapter(companyAdapter);
                    break;
                case 1:
                    setPrintsTitle(R.string.text_search);
                    searchEdit.setHint(R.string.text_search);
                    resultList2Layout.setVisibility(View.VISIBLE);
                    // Type 1 is the only type that shows both lists: groups in the first list,
                    // people in the second.
                    friendGroups = PrintsDatabaseHelper.getInstance().getHouseKeeperGroupDao().getAllGroups();
                    groupResults = new ArrayList<>();
                    memberAdapter = new HouseKeeperAdapter(SearchFromListActivity.this, 1);
                    resultList.setAdapter(memberAdapter);
                    userResults = PrintsDatabaseHelper.getInstance().getFriendContactDao().getAllContacts();
                    List<UserModel> assistants = PrintsDatabaseHelper.getInstance().getDepartmentContactDao()
                            .queryUnassigned();
                    // Friends come first and members are appended, so getAllContacts must return a
                    // modifiable list. addAll keeps a user that is in both lists twice.
                    userResults.addAll(assistants);
                    friendResults = new ArrayList<>();
                    userAdapter = new UserListAdapter(SearchFromListActivity.this, 1);
                    resultList2.setAdapter(userAdapter);
                    break;
                case 2:
                    setPrintsTitle(R.string.text_search_friend);
                    resultList2Layout.setVisibility(View.GONE);
                    userResults = PrintsDatabaseHelper.getInstance().getFriendContactDao().getAllContacts();
                    friendResults = new ArrayList<>();
                    userAdapter = new UserListAdapter(SearchFromListActivity.this, 1);
                    resultList.setAdapter(userAdapter);
                    break;
                case 3:
                    setPrintsTitle(R.string.text_search);
                    resultList2Layout.setVisibility(View.GONE);
                    // Type 3 takes its groups from the intent, while groups starts empty and is
                    // what taps index.
                    selectedGroups = (List<HouseKeeperGroupModel>) extras.getSerializableExtra
                            ("extra_list");
                    groups = new ArrayList<>();
                    unassignedAdapter = new HouseKeeperAdapter(this, 1);
                    resultList.setAdapter(unassignedAdapter);
                    break;
                case 4:
                    setPrintsTitle(R.string.text_search_all_member);
                    resultList2Layout.setVisibility(View.GONE);
                    userResults = PrintsDatabaseHelper.getInstance().getDepartmentContactDao().queryUnassigned();
                    friendResults = new ArrayList<>();
                    userAdapter = new UserListAdapter(SearchFromListActivity.this, 1);
                    resultList.setAdapter(userAdapter);
                    break;
                case 5:
                    setPrintsTitle(R.string.text_search_unassigned_member);
                    resultList2Layout.setVisibility(View.GONE);
                    // Type 5 searches only the members stored under department 0 (unassigned).
                    userResults = PrintsDatabaseHelper.getInstance().getDepartmentContactDao().queryByDepartment(0);
                    friendResults = new ArrayList<>();
                    userAdapter = new UserListAdapter(SearchFromListActivity.this, 1);
                    resultList.setAdapter(userAdapter);
                    break;
            }
        }
        // initViews sets listeners on resultList and resultList2, so it runs after onCreate has
        // found them.
        initViews();
    }

    @Override
    public void onError() {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (listType) {
            case 0:
                // position indexes companyResults directly because this list has no header row.
                selectedCompany = companyResults.get(position);
                if (selectedCompany != null) {
                    if (selectMode) {
                        if (useIn == 1) {
                            // With useIn 1 the company is not returned yet; onSuccess finishes the
                            // selection once can_send is known.
                            ServerRequests.queryCityInfo(this, selectedCompany.getFac_id(), this,
                                    "get_paper_credit_cid_can");
                        } else {
                            returnCompany(selectedCompany);
                        }
                    } else {
                        Intent intent = new Intent(this, CustomerInfoActivity.class);
                        intent.putExtra("extra_fac_id", selectedCompany.getFac_id());
                        intent.putExtra("factory_is_temp", selectedCompany.getFactory_is_temp());
                        startActivity(intent);
                    }
                }
                break;
            case 1:
                // Group rows open the customer info screen with the group's fac id and temp flag.
                HouseKeeperGroupModel group = groupResults.get(position);
                if (group != null) {
                    Intent intent = new Intent(this, CustomerInfoActivity.class);
                    intent.putExtra("extra_fac_id", group.getFac_id());
                    intent.putExtra("factory_is_temp", group.getFactory_is_temp());
                    startActivity(intent);
                }
                break;
            case 3:
                GroupMainActivity.openGroup(this, groups.get(position));
                break;
            // Types 2, 4 and 5 share the user list.
            case 4:
            case 5:
            case 2:
                UserModel user = friendResults.get(position);
                if (user != null) {
                    // Tapping one's own entry opens the own-profile screen instead of a person
                    // detail.
                    if (user.getUid() == AppPrefs.getUid()) {
                        startActivity(new Intent(SearchFromListActivity.this, UserInfoActivity
                                .class));
                    } else {
                        Navigator.startPersonDetail(this, user.getUid(), 0);
                    }
                }
                break;
        }
    }

    @Override
    public void onSuccess(JSONObject jsonObj, int status, String info, String tag) {
        if (status == 0) {
            if ("get_paper_credit_cid_can".equals(tag)) {
                try {
                    // 0 shows a toast and 1 returns the company; other values do nothing, and a
                    // missing key is caught below.
                    int canSend = jsonObj.getInt("can_send");
                    if (canSend == 0) {
                        ToastUtils.showToastRes(R.string.text_select_company_not);
                    } else if (canSend == 1) {
                        returnCompany(selectedCompany);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else {
            if ("get_paper_credit_cid_can".equals(tag)) {
                switch (status) {
                    case -1:
                        // Only -1 shows a message; other failure statuses are silent.
                        ToastUtils.showToastRes(R.string.text_recommend_search_result_no_exies);
                        break;
                }
            }
        }
    }
}
