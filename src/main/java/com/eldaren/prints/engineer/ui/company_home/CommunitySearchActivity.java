/*
 * Searches communities by keyword and opens the chosen result. initContent builds the views,
 * attaches a CommunityAdapter and sets up the search box with an editor action listener and a text
 * watcher. performSearch sends the trimmed keyword under tag "search_persom". onSuccess parses the
 * "list" array into results, hands it to the adapter and switches between the list and the empty
 * layout. A non-zero error code shows a one-button dialog instead. Tapping a result opens the
 * community chat if the user is in it, and CommunityInfoActivity otherwise.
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
import com.eldaren.prints.engineer.adapter2.CommunityAdapter;
import com.eldaren.prints.engineer.common.ServerRequests;
import com.eldaren.prints.engineer.database.PrintsDatabaseHelper;
import com.eldaren.prints.engineer.models.UserModel;
import com.eldaren.prints.engineer.models.company_home.SearchCommunityModel;
import com.eldaren.prints.engineer.net.ApiCallback;
import com.eldaren.prints.engineer.ui.dialog.ConfirmDialog;
import com.eldaren.prints.engineer.ui.personservice.PersonActivity;
import com.eldaren.prints.engineer.ui.view.personservice.SearchEditText;
import com.eldaren.prints.engineer.update.Navigator;
import com.eldaren.prints.engineer.util.LogUtils;

import java.util.List;

import org.json.JSONObject;

public class CommunitySearchActivity extends PersonActivity implements View.OnClickListener, ApiCallback {
    SearchEditText searchEdit;
    View searchContentLayout;

    View searchContentLine;

    TextView searchTextView;
    private TextView cancelView;

    private ListView resultList;
    private CommunityAdapter resultAdapter;
    /**
     * Null until the first reply that has a "list" key.
     */
    private List<SearchCommunityModel> results;

    private View emptyLayout;

    private UserModel currentUser;

    /**
     * 点击结果动作
     */
    final void onResultItemClick(AdapterView<?> parent, View view, int position, long id) {
        // results is the list last handed to the adapter, so the positions match. in_community
        // equal to 1 opens the chat with group type 14; any other value opens the profile.
        SearchCommunityModel searchCommunityModel = results.get(position);
        if (searchCommunityModel.getIn_community() == 1) {
            Navigator.openRecvInfoChatContext(this, 0, 1, 14, searchCommunityModel.getCommunity_id(), "");
        } else {
            Intent toIntent = new Intent(this, CommunityInfoActivity.class);
            toIntent.putExtra("key_community_id", results.get(position).getCommunity_id());
            startActivity(toIntent);
        }

    }

    /**
     * 隐藏键盘
     */
    private void hideKeyboard(TextView inputSearch) {
        InputMethodManager inputManager = (InputMethodManager) inputSearch.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden through the window token of the view that fired the action.
        if (inputManager.isActive()) {
            inputManager.hideSoftInputFromWindow(inputSearch.getApplicationWindowToken(), 0);
        }
    }

    /**
     * 键盘搜索键
     */
    final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the IME search action is consumed; returning false leaves other actions to their
        // default handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            //隐藏键盘
            hideKeyboard(v);
            //开始搜索
            performSearch();
            return true;
        }
        return false;
    }

    /**
     * Takes the dialog explicitly and ignores the clicked view.
     */
    static void dismissDialog(ConfirmDialog dialog, View view) {
        dialog.dismiss();
    }

    /**
     * 设置搜索框
     */
    private void initSearchInput() {
        searchEdit = (SearchEditText) findViewById(R.id.person_seach_edit);
        searchEdit.setHint(R.string.text_search_community_hint);
        searchEdit.setFocusable(true);
        searchEdit.setFocusableInTouchMode(true);
        // Focus is requested first. The keyboard task then runs once, 555 ms later, on the UI
        // thread.
        searchEdit.requestFocus();
        // 强制显示键盘
        searchEdit.postDelayed(new CommunitySearchShowKeyboardTask(this), 555);

        searchEdit.setOnEditorActionListener(CommunitySearchEditorActionListener.create(this));
        searchEdit.addTextChangedListener(new CommunitySearchTextWatcher(this));
    }

    /**
     * 开始搜索
     */
    final void performSearch() {
        // Empty or whitespace-only input sends no request.
        String searchString = searchEdit.getText().toString().trim();
        if (!TextUtils.isEmpty(searchString)) {
            ServerRequests.searchByKeyword(this, searchString, this, "search_persom");
        }
    }

    private void showEmptyDialog() {
        ConfirmDialog confirmDialog = ConfirmDialog.create(this, R.layout.dialog_ok_btn_dialog_layout);
        // The title is a single space, and the dialog's confirm listener is built from the dialog
        // itself.
        confirmDialog.setMessage(R.string.text_community_empty_body).setTitle(" ").setPositiveText(R.string.text_person_ok).setConfirmListener(CommunitySearchDialogClickListener.create(confirmDialog)).show();
    }

    @Override
    protected void initContent() {
        setContentView(R.layout.activity_add_friend_search);
        emptyLayout = findViewById(R.id.empty_layout);
        // The empty layout and the search row start hidden; onSuccess later decides whether the
        // empty layout is visible.
        emptyLayout.setVisibility(View.GONE);

        searchContentLayout = findViewById(R.id.search_content_ll);

        searchContentLine = findViewById(R.id.search_content_line);

        searchContentLayout.setVisibility(View.GONE);
        searchContentLine.setVisibility(View.GONE);

        searchContentLayout.setOnClickListener(this);

        searchTextView = (TextView) findViewById(R.id.person_search_tv);

        cancelView = (TextView) findViewById(R.id.person_search_cancel);
        cancelView.setOnClickListener(this);

        resultList = (ListView) findViewById(R.id.search_person_lv);
        // results is still null here, so the adapter starts without data until setCommunities is
        // called.
        resultAdapter = new CommunityAdapter(this, results);
        resultList.setAdapter(resultAdapter);
        resultList.setOnItemClickListener(CommunitySearchItemClickListener.create(this));
        initSearchInput();
    }

    @Override
    protected void loadData() {
        currentUser = PrintsDatabaseHelper.getInstance().getUserInfoDao().getCurrentUser();
    }

    @Override
    public void onClick(View v) {
        // The cancel text closes the screen, and the search row runs the same search as the
        // keyboard key.
        switch (v.getId()) {
            case R.id.person_search_cancel:
                finish();
                break;
            case R.id.search_content_ll:
                performSearch();
                break;
            default:
                break;
        }
    }

    //请求回调结果
    @Override
    public void onError() {
        // A failed request only closes the dialog, and earlier results stay on screen.
        closeDialog();
    }

    @Override
    public void onSuccess(JSONObject response, int errorCode, String message, String tag) {
        closeDialog();
        LogUtils.logVerbose("search", response.toString());
        if (errorCode == 0) {
            if (tag.equals("search_persom")) {
                // Without a "list" key, results and the adapter keep their previous contents, and
                // the empty check below still runs on those contents.
                if (response.has("list")) {
                    results = new Gson().fromJson(response.optString("list"), new SearchCommunityListTypeToken(this).getType());
                    resultAdapter.setCommunities(results);
                }
                if (results == null || results.size() == 0) {
                    emptyLayout.setVisibility(View.VISIBLE);
                    resultList.setVisibility(View.GONE);
                } else {
                    emptyLayout.setVisibility(View.GONE);
                    resultList.setVisibility(View.VISIBLE);
                }
            }
        } else {
            // A non-zero error code shows the empty dialog and leaves the list as it was.
            showEmptyDialog();
        }
    }
}
