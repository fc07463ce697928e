/*
 * Lists a community's themes page by page and lets the user choose one as the current theme.
 * Tapping a row toggles its is_present flag and clears the flag on every other loaded theme. The
 * confirm button either asks before sending the set-present request or, when no theme is marked,
 * sends a request for the last tapped theme and closes. Pages are requested through
 * queryCommunityPage, and onSuccess uses refreshing to decide whether to replace or append the
 * list, then takes page from the reply.
 */
package com.eldaren.prints.engineer.ui.company_home;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.adapter2.ThemeSetAdapter;
import com.eldaren.prints.engineer.common.ServerRequests;
import com.eldaren.prints.engineer.models.company_home.ThemeAllModel;
import com.eldaren.prints.engineer.net.ApiCallback;
import com.eldaren.prints.engineer.ui.BaseActivity;
import com.eldaren.prints.engineer.ui.dialog.ConfirmDialog;
import com.eldaren.prints.engineer.ui.view.XListView;
import com.eldaren.prints.engineer.ui.view.XListViewListener;
import com.eldaren.prints.engineer.util.DateUtils;
import com.eldaren.prints.engineer.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ThemeSetThemeActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, ApiCallback, XListViewListener {

    private XListView listView;
    private ThemeSetAdapter adapter;
    private RelativeLayout emptyLayout;
    private ConfirmDialog setNowDialog;

    /**
     * page is reset to 0 by a refresh and raised by one for each load-more. It is overwritten by
     * the server's page value and lowered again when a load-more fails.
     */
    private int page = 0;
    /**
     * True for a refresh, whose results replace themes. False for a load-more, whose results are
     * appended.
     */
    private boolean refreshing;
    /**
     * Set by whether the last reply held any themes. When it is false, pull-to-load is turned off.
     */
    private boolean hasMore;


    private int communityId;
    private List<ThemeAllModel> themes = new ArrayList<ThemeAllModel>();
    private ThemeAllModel selectedTheme;

    /**
     * Returning false leaves every touch to the list's own scrolling and item clicks.
     */
    static boolean onListTouch(View v, MotionEvent event) {
        return false;
    }

    private void initViews() {
        setPrintsTitle(R.string.text_company_home_title_theme_set);
        setNextButton_Button(R.string.text_company_home_edit_theme_queding, this);
        View backButton = findViewById(R.id.back_layout);
        backButton.setOnClickListener(this);
        View saveButton = findViewById(R.id.next_step_layout);
        saveButton.setOnClickListener(this);

        listView = (XListView) findViewById(R.id.id_my_listView);
        emptyLayout = (RelativeLayout) findViewById(R.id.empty_layout);

        Button reload = (Button) findViewById(R.id.btn_reload);
        reload.setOnClickListener(this);

        // Pull-to-load starts off and is switched on by each loadThemes call. Pull-to-refresh
        // stays on.
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(true);
        listView.setOnItemClickListener(this);
        listView.setXListViewListener(this);

        listView.setOnTouchListener(ThemeSetThemeTouchListener.instance());

        adapter = new ThemeSetAdapter(this);
        listView.setAdapter(adapter);
        // Marks the first load as a refresh so that its results replace the list.
        refreshing = true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_reload:
                loadThemes();
                break;

            case R.id.back_layout:
                finish();
                break;

            case R.id.next_step_layout:
                // The dialog path is taken if any loaded theme is marked, whether the server sent
                // it marked or a tap marked it.
                boolean present = false;
                for (int i = 0; i < themes.size(); i++) {
                    if (themes.get(i).getIs_present() == 1) {
                        present = true;
                    }
                }
                if (present) {
                    showSetNowDialog();
                } else {
                    if (selectedTheme != null) {
                        ServerRequests.setThemePresent(this, 0, selectedTheme.getId(), this, "get_theme_edit_set_now");
                    }
                    // finish runs straight after the request is sent and does not wait for the
                    // reply.
                    finish();
                }
                break;

            default:
                break;
        }
    }

    /**
     * Reads the community id from the launching intent on each call, and uses 0 when the extra is
     * absent.
     */
    private void loadThemes() {
        Intent intent = getIntent();
        if (intent != null) {
            communityId = intent.getIntExtra("extra_commiunt_id", 0);
        }
        if (listView != null) {
            listView.setPullLoadEnable(true);
        }
        showDialog(R.string.text_dialog_waiting, false);
        // The tag get_theme_list sends the reply into the list branch of onSuccess.
        ServerRequests.queryCommunityPage(this, 1, communityId, page, this, "get_theme_list");
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Toggles the tapped theme and sets is_present to 0 on every other loaded theme. For
        // themes A, B and C with B marked, tapping A marks A and unmarks B, and tapping A again
        // leaves none marked.
        if (themes != null) {
            selectedTheme = (ThemeAllModel) parent.getAdapter().getItem(position);
            if (selectedTheme.getIs_present() == 1) {
                selectedTheme.setIs_present(0);
            } else {
                selectedTheme.setIs_present(1);
            }
            // Works on a copy, so removing the tapped theme leaves themes itself unchanged.
            List<ThemeAllModel> list2 = new ArrayList<>();
            list2.addAll(themes);
            for (int i = 0; i < list2.size(); i++) {
                if (list2.get(i).getId() == selectedTheme.getId()) {
                    list2.remove(selectedTheme);
                }
            }
            for (int i = 0; i < list2.size(); i++) {
                list2.get(i).setIs_present(0);
            }
            adapter.notifyDataSetChanged();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so coming back to this screen reloads from the first page.
        onRefresh();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_theme_set);
        initViews();
    }

    /**
     * A list reply clears themes only when refreshing. It then parses theme_list with Gson,
     * appends the result and passes the whole list to the adapter. A missing or empty theme_list
     * only sets hasMore to false.
     */
    @Override
    public void onSuccess(JSONObject object, int status, String msg, String tag) {
        closeDialog();
        if (status == 0) {
            if ("get_theme_list".equals(tag)) {
                if (refreshing) {
                    themes.clear();
                }
                List<ThemeAllModel> list = null;
                try {
                    if (object.has("theme_list")) {
                        //把制定json 转成制定集合
                        list = new Gson().fromJson(
                                object.get("theme_list").toString(),
                                new ThemeSetThemeListType(this).getType()
                        );
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (list != null && !list.isEmpty()) {
                    hasMore = true;
                    themes.addAll(list);
                    adapter.setThemes(themes);
                } else {
                    hasMore = false;
                }
                // Scrolls to the top only while page is still 0, which is the case on a refresh
                // before the server's page value is read below.
                if (page == 0) {
                    listView.setSelection(0);
                }

                // The server's page value replaces the local counter, so the next load-more asks
                // for that value plus one.
                if (object.has("page")) {
                    try {
                        page = object.getInt("page");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            updateEmptyState();
            onLoadFinished();
        } else if ("get_theme_list".equals(tag)) {
            onLoadFailed();
        }
        // This check runs for every reply. A set-now reply closes the screen whatever its status,
        // and every other reply, including a successful list load, shows msg as a toast.
        if ("get_theme_edit_set_now".equals(tag)) {
            finish();
        } else {
            ToastUtils.showToast(msg);
            updateEmptyState();
        }
    }


    /**
     * Undoes the page step of a failed load-more and shows the empty view when no themes are
     * loaded.
     */
    @Override
    public void onError() {
        closeDialog();
        onLoadFailed();
        updateEmptyState();
    }

    /**
     * Request code 1 reloads from the first page. Request code 2 takes a community id from the
     * result and loads again. Results without RESULT_OK or without data are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                 Intent data) {
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                case 1:
                    onRefresh();
                    break;
                case 2:
                    communityId = data.getIntExtra("extra_commiunt_id", 0);
                    loadThemes();
                    break;
            }
        }
    }

    private void updateEmptyState() {
        if (themes == null || themes.size() == 0) {
            listView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            listView.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
        }
    }

    private void showSetNowDialog() {
        if (setNowDialog == null) {
            setNowDialog = ConfirmDialog.create(this);
        }

        setNowDialog.setTitle(R.string.text_set_theme_now)
                .setMessage(R.string.text_dialog_commit_theme_status)
                .setConfirmListener(ThemeSetThemeClickListener.create(this))
                .setCancelListener(ThemeSetThemeActionListener.create(this));
        setNowDialog.show();
    }

    /**
     * Sends the set-present request only when the selected theme is currently marked; its reply,
     * tagged get_theme_edit_set_now, closes the screen in onSuccess. If the last tap unmarked the
     * theme, the dialog stays open.
     */
    final void onSetNowConfirm(View v) {
        try {
            if (selectedTheme == null) {
                setNowDialog.dismiss();
                finish();
            }
            if (selectedTheme.getIs_present() == 1) {
                ServerRequests.setThemePresent(this, 1, selectedTheme.getId(), this, "get_theme_edit_set_now");
                setNowDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    final void onSetNowCancel(View v) {
        try {
            setNowDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops both list indicators and records the refresh time. When the last reply held no themes,
     * it turns off pull-to-load and sets the footer to state 3.
     */
    public void onLoadFinished() {
        listView.stopRefresh();
        listView.stopLoadMore();
        listView.setRefreshTime(DateUtils.formatNowTime());
        if (!hasMore) {
            listView.setPullLoadEnable(false);
            listView.getFooterView().setState(3, "123");
        }
        updateEmptyState();
    }

    /**
     * A failed load-more returns the page it added, so a retry asks for the same page; a load-more
     * from 1 to 2 that fails goes back to 1. A failed refresh leaves page at 0.
     */
    private void onLoadFailed() {
        if (!refreshing && page > 0) {
            page--;
        }
        listView.stopRefresh();
        listView.stopLoadMore();
    }

    @Override
    public void onRefresh() {
        refreshing = true;
        page = 0;
        loadThemes();
        listView.getFooterView().setState(4, "");
    }

    @Override
    public void onLoadMore() {
        refreshing = false;
        if (hasMore) {
            page++;
            loadThemes();
        } else {
            listView.getFooterView().setState(3, "123");
            onLoadFinished();
        }
    }
}
