/*
 * Searches for people by phone number and opens the chosen person's detail page. Typing shows a
 * row that echoes the text and hides old results. Pressing the keyboard search action or tapping
 * that row runs doSearch, which sends the trimmed text to ServerRequests.queryByPhone with this
 * activity as the callback. onSuccess parses the "mem_list" array into searchResults, removes the
 * entry whose uid equals the current user's, and then shows either the list or a one-button empty
 * dialog. The adapter, item clicks and the text watcher all rely on searchResults, so the field
 * and the adapter are updated together.
 */
package com.eldaren.prints.engineer.ui.personservice;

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
import com.eldaren.prints.engineer.adapter.personservice.PersonSearchAdapter;
import com.eldaren.prints.engineer.common.ServerRequests;
import com.eldaren.prints.engineer.database.PrintsDatabaseHelper;
import com.eldaren.prints.engineer.models.UserModel;
import com.eldaren.prints.engineer.models.personservice.PesonSearchModel;
import com.eldaren.prints.engineer.net.ApiCallback;
import com.eldaren.prints.engineer.ui.dialog.ConfirmDialog;
import com.eldaren.prints.engineer.ui.view.personservice.SearchEditText;
import com.eldaren.prints.engineer.util.LogUtils;

import java.util.List;

import org.json.JSONObject;

/**
 * ClassName: AddFriendSearchActivity
 * Description: 添加朋友的搜索页面
 */
public class AddFriendSearchActivity extends PersonActivity implements View.OnClickListener, ApiCallback {
    SearchEditText searchEdit;
    private View searchContentLayout, searchContentLine;
    private TextView searchTextView;
    private TextView cancelButton;

    private ListView resultList;
    private PersonSearchAdapter resultAdapter;
    private List<PesonSearchModel> searchResults;

    private View emptyLayout;
    private UserModel currentUser;

    /**
     * position indexes searchResults directly, which works because onSuccess gives the adapter
     * that same list. The chosen uid is passed under "extra_key".
     */
    final void onResultItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, PersonDetailActivity.class);
        intent.putExtra("extra_key", searchResults.get(position).getUid());
        startActivity(intent);
    }

    /**
     * Hides the soft keyboard only when the input method reports it is active. onSuccess calls
     * this once results appear.
     */
    private void hideKeyboard(TextView textView) {
        InputMethodManager imm = (InputMethodManager) textView.getContext().getSystemService(INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(textView.getApplicationWindowToken(), 0);
        }
    }

    /**
     * A non-empty edit clears the previous results: the list is hidden, and searchResults is set
     * to null and pushed to the adapter so old rows cannot be tapped. Empty text only hides the
     * search row and its divider and leaves the result state as it was.
     */
    final void onSearchTextChanged(CharSequence s) {
        if (TextUtils.isEmpty(s)) {
            searchContentLayout.setVisibility(View.GONE);
            searchContentLine.setVisibility(View.GONE);
        } else {
            searchContentLayout.setVisibility(View.VISIBLE);
            searchContentLine.setVisibility(View.VISIBLE);
            searchTextView.setText(s);
            resultList.setVisibility(View.GONE);
            if (searchResults != null) {
                searchResults = null;
                resultAdapter.setItems(searchResults);
            }
        }
    }

    /**
     * Returns true only for IME_ACTION_SEARCH, which consumes that action; any other action
     * returns false and gets the default handling.
     */
    final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean res = false;
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            doSearch();
            res = true;
        }
        return res;
    }

    /**
     * Close action for the OK button of the empty-result dialog.
     */
    static void dismissDialog(ConfirmDialog dialog, View v) {
        dialog.dismiss();
    }

    private void initSearchEdit() {
        searchEdit = (SearchEditText) findViewById(R.id.person_seach_edit);
        searchEdit.setFocusable(true);
        searchEdit.setFocusableInTouchMode(true);
        searchEdit.requestFocus();
        // Runs AddFriendSearchFocusTask once after 555 ms, on the UI thread.
        searchEdit.postDelayed(new AddFriendSearchFocusTask(this), 555L);
        searchEdit.setOnEditorActionListener(AddFriendSearchEditorActionListener.create(this));
        searchEdit.addTextChangedListener(new AddFriendSearchTextWatcher(this));
    }

    /**
     * Blank or whitespace-only input sends nothing and shows no waiting dialog. The last argument
     * is the tag that onSuccess compares against.
     */
    private void doSearch() {
        String num = searchEdit.getText().toString().trim();
        if (!TextUtils.isEmpty(num)) {
            showDialog(R.string.text_dialog_waiting, false);
            ServerRequests.queryByPhone(this, num, this, "search_persom");
        }
    }

    private void showEmptyDialog() {
        final ConfirmDialog dialog = ConfirmDialog.create(this, R.layout.dialog_ok_btn_dialog_layout);
        dialog.setMessage(R.string.text_person_empty_body)
                .setTitle(" ")
                .setPositiveText(R.string.text_person_ok)
                .setConfirmListener(AddFriendSearchDialogClickListener.create(dialog)).show();
    }

    @Override
    protected void initContent() {
        setContentView(R.layout.activity_add_friend_search);

        emptyLayout = findViewById(R.id.empty_layout);
        emptyLayout.setVisibility(View.GONE);

        searchContentLayout = findViewById(R.id.search_content_ll);
        searchContentLine = findViewById(R.id.search_content_line);
        searchContentLayout.setVisibility(View.GONE);
        searchContentLine.setVisibility(View.GONE);
        searchContentLayout.setOnClickListener(this);
        searchTextView = (TextView) findViewById(R.id.person_search_tv);

        cancelButton = (TextView) findViewById(R.id.person_search_cancel);
        cancelButton.setOnClickListener(this);

        resultList = (ListView) findViewById(R.id.search_person_lv);
        // searchResults is still null at this point, so the adapter starts empty until onSuccess
        // supplies items.
        resultAdapter = new PersonSearchAdapter(this, searchResults);
        resultList.setAdapter(resultAdapter);
        resultList.setOnItemClickListener(AddFriendSearchItemClickListener.create(this));
        initSearchEdit();
    }

    @Override
    protected void loadData() {
        currentUser = PrintsDatabaseHelper.getInstance().getUserInfoDao().getCurrentUser();
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.person_search_cancel) {
            finish();
        } else if (viewId == R.id.search_content_ll) {
            doSearch();
        }
    }

    @Override
    public void onError() {
        // On a failed request only the waiting dialog closes, and the visible list stays as it
        // was.
        closeDialog();
    }

    @Override
    public void onSuccess(JSONObject response, int code, String message, String tag) {
        closeDialog();
        LogUtils.logVerbose("search", response.toString());
        if (code == 0) {
            if (tag.equals("search_persom")) {
                // If the response has no "mem_list", searchResults keeps its earlier value, which
                // is null after any edit, so the empty dialog appears.
                if (response.has("mem_list")) {
                    Gson gson = new Gson();
                    searchResults = gson.fromJson(response.optString("mem_list"),
                            new AddFriendSearchResultType(this).getType());

                    //移除自己
                    for (int i = 0; i < searchResults.size(); i++) {
                        if (currentUser.getUid() == searchResults.get(i).getUid()) {
                            searchResults.remove(i);
                            break;
                        }
                    }

                    resultAdapter.setItems(searchResults);
                }
                if (searchResults != null && searchResults.size() != 0) {
                    searchContentLayout.setVisibility(View.GONE);
                    searchContentLine.setVisibility(View.GONE);
                    resultList.setVisibility(View.VISIBLE);
                    hideKeyboard(searchEdit);
                } else {
                    showEmptyDialog();
                }
            }
        } else {
            // A non-zero code shows the empty dialog whatever the tag is.
            showEmptyDialog();
        }

    }
}
