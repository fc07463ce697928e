/*
 * Lists people fetched for the key_id and key_type passed in the launching intent, lets the user
 * mark them, and sends the marked uids back to the server. onCreate calls initViews, which reads
 * the intent extras and builds the adapter before any data exists, and then calls loadPersons.
 * onSuccess routes each response by task id. A loaded list has each person titled with the pinyin
 * of their name, is sorted and is given to the adapter, while a successful commit closes the
 * screen. scrollToLetter moves the list to the first row of a letter's section.
 */
package com.eldaren.prints.engineer.ui.create_order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.adapter3.ChoosePersonAdapter;
import com.eldaren.prints.engineer.common.ServerRequests;
import com.eldaren.prints.engineer.models.create_order.ChoosePersonModel;
import com.eldaren.prints.engineer.net.ApiCallback;
import com.eldaren.prints.engineer.ui.BaseActivity;
import com.eldaren.prints.engineer.ui.view.SideBar;
import com.eldaren.prints.engineer.util.PinyinUtils;
import com.eldaren.prints.engineer.util.ToastUtils;

import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

public class ChoosePersonActivity extends BaseActivity implements ApiCallback {
    private ListView personListView;
    private LinearLayout emptyLayout;
    private LinearLayout dataLayout;

    /**
     * Null until the first successful load. The adapter is created before that, and onSuccess
     * replaces this reference with the parsed list.
     */
    private List<ChoosePersonModel> persons;

    private int keyType;
    private int keyId;
    private ChoosePersonAdapter personAdapter;

    /**
     * Read from the key_first extra; it chooses the mode argument passed to updateGroupUsers, 1
     * when true and 3 otherwise.
     */
    private boolean firstCommit;

    void onConfirmClick(View v) {
        commitSelection();
    }

    /**
     * Only rows whose is_selected value is 0 can be toggled; rows with any other value ignore
     * taps.
     */
    final void onItemClick(AdapterView parent, View view, int position, long id) {
        if (persons.get(position).getIs_selected() == 0) {
            persons.get(position).setChoose(!persons.get(position).isChoose());
            personAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Uses only the first character of letter. A position of -1 means the adapter has no section
     * for it, and the list is left where it is.
     */
    void scrollToLetter(String letter) {
        int position = personAdapter.getPositionForSection(letter.charAt(0));
        if (position != -1) {
            personListView = (ListView) this.findViewById(R.id.lv);
            personListView.setSelection(position);
        }
    }

    private static final int HTTP_GET_DATA = 0;

    /**
     * Runs after every response and every error. A null or empty persons list shows the empty
     * layout; otherwise the data layout is shown and the adapter is given the list again.
     */
    private void refreshContent() {
        if (persons != null && persons.size() > 0) {
            dataLayout.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
            personAdapter.setPersons(persons);
        } else {
            dataLayout.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        }
    }

    private static final String HTTP_COMMIT = "http_commit";

    /**
     * A null or empty uid array only shows a toast. Otherwise a cancelable dialog is shown and the
     * request is sent with mode 1 on a first commit and 3 otherwise, and its reply arrives in
     * onSuccess under HTTP_COMMIT.
     */
    private void commitSelection() {
        int[] uids = personAdapter.getSelectedUids();
        if (uids == null || uids.length == 0) {
            ToastUtils.showToastRes(R.string.text_choose_person_zore);
        } else {
            showLoading(true);
            if (firstCommit) {
                ServerRequests.updateGroupUsers(this, keyId, uids, null, 1, this, HTTP_COMMIT);
            } else {
                ServerRequests.updateGroupUsers(this, keyId, uids, null, 3, this, HTTP_COMMIT);
            }
        }
    }

    protected void initViews() {
        setContentView(R.layout.activity_choose_person);
        this.initTitle(R.string.text_choose_person_title);
        this.setBackButtonText(R.string.text_choose_person_left, R.color.prints_theme_new);
        this.setNextButton_Button(R.string.text_choose_person_right, R.color.prints_theme_new,
                ChoosePersonClickListener.create(this));
        Intent intent = this.getIntent();
        if (intent != null) {
            // Each extra has a fallback when absent. If the intent itself is null, keyId, keyType
            // and firstCommit stay at 0, 0 and false.
            keyId = intent.getIntExtra("key_id", 15);
            keyType = intent.getIntExtra("key_type", 0);
            firstCommit = intent.getBooleanExtra("key_first", false);
        }
        personListView = (ListView) this.findView(R.id.lv);
        // persons is still null here, so the adapter starts without data until onSuccess supplies
        // it.
        personAdapter = new ChoosePersonAdapter(persons, this);
        personListView.setOnItemClickListener(ChoosePersonItemClickListener.create(this));
        personListView.setAdapter(personAdapter);
        TextView overlay = (TextView) this.findViewById(R.id.index_tv);
        SideBar indexBar = (SideBar) this.findViewById(R.id.sidebar);
        indexBar.setTextView(overlay);
        indexBar.setOnTouchingLetterChangedListener(ChoosePersonSearchListener.create(this));

        dataLayout = (LinearLayout) findViewById(R.id.data_layout);
        emptyLayout = (LinearLayout) findViewById(R.id.empty_layout);
        // Sets the empty text now without a listener, so the reload button is hidden.
        this.showEmpty(R.string.text_choose_person_emp);
    }

    protected void showEmpty(int text) {
        showEmpty(text, null);
    }

    /**
     * When the empty text view is absent, the reload button is hidden. Otherwise the text is set,
     * and the button is hidden when there is no listener, or the listener is attached and its
     * visibility left as it is.
     */
    protected void showEmpty(int text, View.OnClickListener listener) {
        TextView emptyTV = (TextView) this.findViewById(R.id.empty_tv);
        if (emptyTV == null)
            this.findViewById(R.id.btn_reload).setVisibility(View.GONE);
        else {
            emptyTV.setText(this.getString(text));
            if (listener == null)
                this.findViewById(R.id.btn_reload).setVisibility(View.GONE);
            else
                this.findViewById(R.id.btn_reload).setOnClickListener(listener);
        }
    }

    protected void showLoading(boolean cancelable) {
        showDialog(R.string.text_dialog_waiting, cancelable);
    }

    protected View findView(int id) {
        return this.findViewById(id);
    }

    protected void loadPersons() {
        showLoading(true);
        // This task id literal must match the one onSuccess switches on, or the loaded list is
        // ignored.
        ServerRequests.queryServiceType(this, keyId, keyType, this, "http_get_data");
    }

    protected void initTitle(int title) {
        this.setPrintsTitle(title);
        this.findViewById(R.id.back_layout).setOnClickListener(new ChoosePersonCloseClickListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.initViews();
        this.loadPersons();
    }

    @Override
    public void onError() {
        closeDialog();
        refreshContent();
    }

    @Override
    public void onSuccess(JSONObject json, int ret, String msg, String taskId) {
        closeDialog();
        if (ret == 0) {
            // Maps the task id to a type: HTTP_COMMIT gives 1, http_get_data gives HTTP_GET_DATA
            // (0), and any other id leaves -1, which neither case handles.
            int type = -1;
            switch (taskId) {
                case HTTP_COMMIT:
                    type = 1;
                    break;
                case "http_get_data":
                    type = HTTP_GET_DATA;
                    break;
            }
            switch (type) {
                case HTTP_GET_DATA:
                    Gson gson = new Gson();
                    // optString yields an empty string when list is missing. When parsing gives
                    // null, persons keeps its previous value.
                    List<ChoosePersonModel> orderList = gson.fromJson(json.optString("list"),
                            new ChoosePersonTypeToken(this).getType());

                    if (orderList != null) {
                        for (ChoosePersonModel model : orderList) {
                            String name = model.getName();
                            // Each title is set from the pinyin of the name before the list is
                            // sorted.
                            model.setTitle(PinyinUtils.getInstance().getPinyin(name));

                        }
                        this.persons = orderList;
                        Collections.sort(this.persons, new ChoosePersonComparator(this));

                        personAdapter.setPersons(persons);
                    }
                    break;
                case 1:
                    this.finish();
                    break;
            }
        } else if (ret == -1) {
            ToastUtils.showToastRes(R.string.text_choose_person_error);
        } else if (ret == -2) {
            ToastUtils.showToastRes(R.string.text_order_delete_error2);
        } else if (ret == -3) {
            ToastUtils.showToastRes(R.string.text_order_delete_error1);
        }
        // Runs for every response, including a successful commit that has already called finish.
        refreshContent();
    }
}
