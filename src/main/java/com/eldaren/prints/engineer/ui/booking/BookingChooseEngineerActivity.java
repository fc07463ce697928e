package com.eldaren.prints.engineer.ui.booking;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.adapter.booking.BookingChooseAdapter;
import com.eldaren.prints.engineer.common.ServerRequests;
import com.eldaren.prints.engineer.models.booking.BookingChooseEgiModel;
import com.eldaren.prints.engineer.net.ApiCallback;
import com.eldaren.prints.engineer.ui.BaseActivity;
import com.eldaren.prints.engineer.ui.view.SideBar;
import com.eldaren.prints.engineer.util.PinyinUtils;
import com.eldaren.prints.engineer.util.ToastUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

/**
 * Lets the user pick engineers for the resource resId from a list with a letter index. Confirming
 * sends the chosen uids, and the screen closes when the server accepts them.
 */
public class BookingChooseEngineerActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, ApiCallback {

    private int resId;
    BookingChooseAdapter adapter;
    private ListView engineerListView;
    List<BookingChooseEgiModel> engineerModels;

    private final String getListTag = "get_engineer_list";
    private final String putListTag = "put_engineer_list";
    private LinearLayout dataLayout;
    private LinearLayout emptyLayout;

    /**
     * Gives each engineer the upper-cased first pinyin letter as its title, or "#" when that
     * letter is not A to Z. For example, a name whose pinyin starts with "z" gets "Z". The same
     * objects are changed in place. A null list gives an empty result, and getPinyin must return
     * at least one character or substring throws.
     */
    private List<BookingChooseEgiModel> buildIndexedList(List<BookingChooseEgiModel> engineers) {

        List<BookingChooseEgiModel> list = new ArrayList<>();
        int size = engineers == null ? 0 : engineers.size();
        for (int i = 0; i < size; i++) {
            BookingChooseEgiModel engineer = engineers.get(i);
            engineer.setName(engineers.get(i).getName());
            String pinyin = PinyinUtils.getInstance().getPinyin(engineers.get(i).getName()).substring(0, 1);
            pinyin = pinyin.toUpperCase();
            if (pinyin.matches("[A-Z]")// 正则表达式
                    ) {
                engineer.setTitle(pinyin.toUpperCase());
            } else {
                engineer.setTitle("#");
            }
            list.add(engineer);
        }
        return list;
    }

    private void initViews() {

        Intent intent = getIntent();
        if (intent != null) {
            resId = intent.getIntExtra("extra_res_id", -1);
        }

        setPrintsTitle(R.string.text_book_choose_engineer_title);
        setNextButton_Button(R.string.text_ok, R.color.prints_theme_new, this);
        setBackButtonText(R.string.text_cancel, R.color.prints_theme_new);
        ((TextView) findViewById(R.id.back_tv)).setBackgroundColor(Color.TRANSPARENT);

        findViewById(R.id.subtitle).setOnClickListener(this);
        findViewById(R.id.back_layout).setOnClickListener(this);

        findViewById(R.id.btn_reload).setOnClickListener(this);


        dataLayout = (LinearLayout) findViewById(R.id.data_layout);
        emptyLayout = (LinearLayout) findViewById(R.id.empty_layout);

        engineerListView = (ListView) findViewById(R.id.choose_engineer_list);
        engineerModels = new ArrayList<>();
        adapter = new BookingChooseAdapter(this, engineerModels);
        engineerListView.setOnItemClickListener(this);
        engineerListView.setAdapter(adapter);

        TextView overlay = (TextView) findViewById(R.id.index_tv);
        SideBar indexBar = (SideBar) findViewById(R.id.sidebar);
        indexBar.setTextView(overlay);
        // Touching a letter on the side bar jumps the list to that letter's section.
        indexBar.setOnTouchingLetterChangedListener(s -> scrollToSection(s));
    }

    /**
     * Scrolls the list to the section of the given letter.
     *
     * @param s the touched index letter
     */
    private void scrollToSection(String s) {
        // pos is -1 when no engineer falls under the letter, and the list then stays where it is.
        int pos = adapter.getPositionForSection(s.charAt(0));
        if (pos != -1) { // 存在改字母
            engineerListView = (ListView) findViewById(R.id.choose_engineer_list);

            engineerListView.setSelection(pos);
        }
    }

    private void handleEngineerList(JSONObject jsonObject) {
        if (jsonObject.has("list")) {
            String egiString = jsonObject.optString("list");
            List<BookingChooseEgiModel> freeEgiModels = new Gson().fromJson(egiString, new ChooseEgiTypeToken(this).getType());
            if (freeEgiModels != null) {
                engineerModels = buildIndexedList(freeEgiModels);
                // Sorting must happen before the loop below, because the loop replaces each
                // one-letter title with the full pinyin.
                Collections.sort(engineerModels, new EgiTitleComparator(this));
                for (BookingChooseEgiModel engineer : engineerModels) {
                    String name = engineer.getName();
                    String pinyin = PinyinUtils.getInstance().getPinyin(name);
                    engineer.setTitle(pinyin);
                }
                // The field now holds a new list. Item clicks index into engineerModels, so the
                // adapter must be given this same list to keep positions in step.
                adapter.setEngineers(engineerModels);
            }
        }
    }

    private void requestEngineerList() {
        showDialog(R.string.text_dialog_waiting, false);
        ServerRequests.requestResId(this,
                resId,
                this, getListTag);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_reload:
                requestEngineerList();
                break;
            case R.id.back_layout:
                finish();
                break;
            case R.id.next_step_layout:
                // Null or zero chosen uids block the submit and show a prompt.
                if (adapter.getChosenUids() == null || adapter.getChosenUids().length <= 0) {
                    ToastUtils.showToast("请选择");
                    return;
                } else {
                    showDialog(R.string.text_dialog_waiting, false);
                    ServerRequests.submitResourceUsers(this, resId,
                            adapter.getChosenUids(), this, putListTag);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_engineer);

        initViews();

    }

    @Override
    public void onError() {
        closeDialog();
        updateEmptyState();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Toggles the flag on the field's list. Positions match rows only while the adapter shows
        // this same list.
        engineerModels.get(position).setChoose(!engineerModels.get(position).isChoose());
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume. The reply replaces the list with fresh objects from the server.
        requestEngineerList();
    }

    @Override
    public void onSuccess(JSONObject jsonObject, int retNum, String retMsg, String tag) {
        closeDialog();
        if (retNum == 0) {
            if (putListTag.equals(tag)) {
                finish();
            } else if (getListTag.equals(tag)) {
                handleEngineerList(jsonObject);
            }
        } else {
            if (putListTag.equals(tag)) {
                switch (retNum) {
                    // -1 gets the same message for both request tags.
                    case -1:
                        ToastUtils.showToastRes(R.string.text_e_set_work_status_failed_status_same);
                        break;
                    default:
                        ToastUtils.showToastRes(R.string.text_error_server_error);
                        break;
                }
            } else if (getListTag.equals(tag)) {
                switch (retNum) {
                    case -1:
                        ToastUtils.showToastRes(R.string.text_e_set_work_status_failed_status_same);
                        break;
                    default:
                        ToastUtils.showToastRes(R.string.text_error_server_error);
                        break;
                }
            }
        }
        // Runs after every reply, success or failure, as well as after errors. A failed reload
        // leaves engineerModels unchanged, so the view keeps whatever it last showed.
        updateEmptyState();
    }

    private void updateEmptyState() {
        // A null or empty list shows the empty layout, which holds the reload button.
        if (engineerModels == null || engineerModels.size() <= 0) {
            dataLayout.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            dataLayout.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
            adapter.setEngineers(engineerModels);

        }
    }

}
