/*
 * Searches customers by the entered name and opens the company home of a chosen result.
 * initContent wires the views and then initSearch. showSearchContent mirrors the typed text into a
 * search row, and tapping that row or pressing the keyboard's search key runs doSearch. doSearch
 * sends the trimmed text under the tag tag_search_customer. onSuccess then shows either the result
 * list or the empty layout and hides the keyboard, and a tapped result starts CompanyHomeActivity
 * with that company's id.
 */
package com.eldaren.prints.engineer.ui.company_home;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.adapter2.CompanyAdapter;
import com.eldaren.prints.engineer.common.ServerRequests;
import com.eldaren.prints.engineer.database.PrintsDatabaseHelper;
import com.eldaren.prints.engineer.models.CompanyModel;
import com.eldaren.prints.engineer.models.UserModel;
import com.eldaren.prints.engineer.net.ApiCallback;
import com.eldaren.prints.engineer.ui.personservice.DevelopCustomerActivity;
import com.eldaren.prints.engineer.ui.personservice.PersonActivity;
import com.eldaren.prints.engineer.ui.view.personservice.SearchEditText;
import com.eldaren.prints.engineer.util.ToastUtils;

import java.util.List;

import org.json.JSONObject;

public class SearchAllCustomerActivity extends PersonActivity implements View.OnClickListener, ApiCallback {

    private UserModel currentUser;
    private View searchLine;

    /**
     * Indexes customers with the raw position, which matches because the result list has no header
     * rows. The list is only visible after a non-empty result was stored.
     */
    final void onCustomerClick(AdapterView parent, View view, int p, long l) {
        Intent intent = new Intent(this, CompanyHomeActivity.class);
        intent.putExtra("key_c_id", customers.get(p).getId());
        intent.putExtra("key_for_search", true);
        startActivity(intent);
    }

    private void hideKeyboard(TextView editText) {
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden only while the input method reports itself active.
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(editText.getApplicationWindowToken(), 0);
        }
    }

    void showSearchContent(CharSequence charSequence) {
        // Empty text hides both the search row and its divider. Any text shows the row with that
        // text and hides the previous results until the next search.
        if (TextUtils.isEmpty(charSequence)) {
            searchContent.setVisibility(View.GONE);
            searchLine.setVisibility(View.GONE);
        } else {
            searchContent.setVisibility(View.VISIBLE);
            searchLine.setVisibility(View.VISIBLE);
            searchText.setText(charSequence);
            resultList.setVisibility(View.GONE);
        }
    }

    private void initSearch() {
        searchEdit = (SearchEditText) findViewById(R.id.person_seach_edit);
        searchEdit.setFocusable(true);
        searchEdit.setFocusableInTouchMode(true);
        searchEdit.requestFocus();
        // The soft keyboard is shown 555 ms after focus is requested, not at once.
        searchEdit.postDelayed(new ShowSoftInputTask(this), 555L);
        searchEdit.setOnEditorActionListener(SearchAllCustomerEditorActionListener.create(this));
        searchEdit.addTextChangedListener(new SearchAllCustomerTextWatcher(this));
    }

    private void doSearch() {
        String content = searchEdit.getText().toString().trim();
        // Whitespace-only input is trimmed to empty, so no dialog or request happens.
        if (!TextUtils.isEmpty(content)) {
            showDialog(R.string.text_dialog_waiting, false);
            ServerRequests.submitEntryName(this, content, this, "tag_search_customer");
        }
    }

    private View searchContent;
    private TextView searchText;
    private View emptyLayout;
    private TextView cancelButton;
    SearchEditText searchEdit;
    private ListView resultList;
    private CompanyAdapter adapter;
    private List<CompanyModel> customers;

    @Override
    protected void initContent() {
        setContentView(R.layout.activity_search_all_customer);
        emptyLayout = findViewById(R.id.empty_layout);
        searchContent = findViewById(R.id.search_content_ll);
        searchLine = findViewById(R.id.search_content_line);
        searchContent.setOnClickListener(this);
        searchText = (TextView) findViewById(R.id.person_search_tv);
        cancelButton = (TextView) findViewById(R.id.person_search_cancel);
        cancelButton.setOnClickListener(this);
        resultList = (ListView) findViewById(R.id.search_person_lv);
        // customers is still null here, so the adapter starts with nothing until a search result
        // is set.
        adapter = new CompanyAdapter(customers, this);
        resultList.setAdapter(adapter);
        resultList.setOnItemClickListener(SearchAllCustomerItemClickListener.create(this));
        findViewById(R.id.reload_data_btn).setOnClickListener(SearchAllCustomerClickListener.create(this));
        initSearch();
    }

    @Override
    protected void loadData() {
        currentUser = PrintsDatabaseHelper.getInstance().getUserInfoDao().getCurrentUser();
    }

    void openDevelopCustomer(View v) {
        startActivity(new Intent(this, DevelopCustomerActivity.class));
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // Only the cancel button and the search row are handled. Other views fall through with no
        // action.
        if (viewId == R.id.person_search_cancel) {
            finish();
            return;
        } else if (viewId == R.id.search_content_ll) {
            doSearch();
            return;
        }
    }

    @Override
    public void onSuccess(JSONObject json, int errCode, String errMsg, String tag) {
        closeDialog();
        if (errCode == 0) {
            if ("tag_search_customer".equals(tag)) {
                // If list is absent or fails to parse, customers stays null, and the empty layout
                // is shown below.
                customers = null;
                if (json.has("list")) {
                    try {
                        Gson gson = new Gson();
                        customers = gson.fromJson(json.getString("list"), new SearchAllCompanyListType(this).getType());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // No list, a failed parse and an empty list all lead to the same empty layout.
                if (customers == null || customers.size() == 0) {
                    emptyLayout.setVisibility(View.VISIBLE);
                    searchContent.setVisibility(View.GONE);
                    searchLine.setVisibility(View.GONE);
                    resultList.setVisibility(View.GONE);
                    hideKeyboard(searchEdit);
                } else {
                    // The adapter gets the new list before the list view is made visible.
                    adapter.setCompanies(customers);
                    emptyLayout.setVisibility(View.GONE);
                    searchContent.setVisibility(View.GONE);
                    searchLine.setVisibility(View.GONE);
                    resultList.setVisibility(View.VISIBLE);
                    hideKeyboard(searchEdit);
                }
            }
        } else {
            // A non-zero errCode is shown like an empty result, plus the server message as a toast
            // when there is one.
            emptyLayout.setVisibility(View.VISIBLE);
            searchContent.setVisibility(View.GONE);
            searchLine.setVisibility(View.GONE);
            resultList.setVisibility(View.GONE);
            hideKeyboard(searchEdit);
            if (!TextUtils.isEmpty(errMsg)) {
                ToastUtils.showToast(errMsg);
            }
        }
    }

    @Override
    public void onError() {
        // A failed request only closes the dialog. The layouts stay as they were before the
        // search.
        closeDialog();
    }

    final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Returns true only for the search action, so that key press is consumed. Other editor
        // actions return false and keep their default handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            doSearch();
            return true;
        }
        return false;
    }
}
