/*
 * Lets the user pick engineers from an alphabetized contact list and submit them to be added to or
 * removed from a service, chosen by the "type" intent extra. onCreate reads type and sid, builds
 * the views and requests the engineer list. onSuccess fills the list, reads the server's selection
 * cap and hands the list to ContactsModel and its adapter. Each tap flips an item's selected flag,
 * subject to the cap, and mirrors it into selectedEngineers and the next-button label. Next leads
 * through confirmSelection, the confirm dialog and submitSelection to the server; a successful
 * submit returns RESULT_OK and finishes.
 */
package com.eldaren.prints.engineer.ui.personservice;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.adapter.personservice.ContactsAdapter;
import com.eldaren.prints.engineer.adapter.steward.SelectedEngineerAdapter;
import com.eldaren.prints.engineer.common.ServerRequests;
import com.eldaren.prints.engineer.models.ContactsModel;
import com.eldaren.prints.engineer.models.UserModel;
import com.eldaren.prints.engineer.net.ApiCallback;
import com.eldaren.prints.engineer.ui.BaseActivity;
import com.eldaren.prints.engineer.ui.dialog.ConfirmDialog;
import com.eldaren.prints.engineer.ui.view.MyGridView;
import com.eldaren.prints.engineer.ui.view.SideBar;
import com.eldaren.prints.engineer.util.LogUtils;
import com.eldaren.prints.engineer.util.PinyinUtils;
import com.eldaren.prints.engineer.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加或删除服务工程师
 */
public class ServiceSetPersonActivity extends BaseActivity implements
        View.OnClickListener, AdapterView.OnItemClickListener, ApiCallback {

    private LinearLayout engineerDataLayout;//工程师数据布局
    private ListView engineerListView;
    private LinearLayout emptyLayout;//无数据布局
    private ContactsAdapter contactsAdapter;
    private TextView selectEngineerTv;
    private MyGridView selectedEngineerGv;
    private SelectedEngineerAdapter selectedAdapter;
    /**
     * Source of the rows shown in the ListView; onItemClick and confirmSelection index it by list
     * position.
     */
    private ContactsModel contactsModel = new ContactsModel();
    private List<UserModel> engineerList = new ArrayList<>();
    /**
     * Kept free of duplicate uids by updateSelection; drives the chip grid and the count on the
     * next button.
     */
    private List<UserModel> selectedEngineers = new ArrayList<>();
    private int type = -1;//操作类型 1:添加 0:删除
    /**
     * The default cap of 8 is replaced by the server's "maxnum" when the list reply carries it.
     */
    private int maxCount = 8;
    private int serviceId;//服务ID
    /**
     * Created on first use and reused; its confirm listener is replaced each time the dialog is
     * shown.
     */
    private ConfirmDialog confirmDialog;

    private void initViews() {
        // Any type other than 0 or 1 leaves the title unset.
        switch (type) {
            case 0:
                setPrintsTitle(R.string.text_set_delete_steward_dialog_title);
                break;
            case 1:
                setPrintsTitle(R.string.text_set_add_steward_page_title);
                break;
        }
        findViewById(R.id.back_layout).setOnClickListener(this);

        engineerDataLayout = (LinearLayout) findViewById(R.id.engineer_data_layout);
        emptyLayout = (LinearLayout) findViewById(R.id.empty_layout);
        findViewById(R.id.btn_reload).setOnClickListener(this);


        selectedEngineerGv = (MyGridView) findViewById(R.id.selected_engineer_gv);
        selectEngineerTv = (TextView) findViewById(R.id.select_engineer_tv);
        selectedAdapter = new SelectedEngineerAdapter(this);
        selectedEngineerGv.setAdapter(selectedAdapter);

        engineerListView = (ListView) findViewById(R.id.engineer_list);
        contactsAdapter = new ContactsAdapter(this);
        engineerListView.setAdapter(contactsAdapter);
        engineerListView.setOnItemClickListener(this);

        TextView mDialogText = (TextView) findViewById(R.id.index_tv);
        SideBar mSidBar = (SideBar) findViewById(R.id.sidebar);
        mSidBar.setTextView(mDialogText);
        mSidBar.setOnTouchingLetterChangedListener(ServiceSetPersonTextListener.create(this));
        // Starts at a count of zero, so the button begins with the gray, plain label.
        updateNextButton(0);
    }

    /**
     * A count of zero or less gives a gray button with a plain label; otherwise the label is
     * formatted with the count, so 3 picks in delete mode use the delete format with 3.
     */
    private void updateNextButton(int count) {
        switch (type) {
            case 0:
                if (count <= 0) {
                    setNextButton_Button(R.string.text_delete,
                            R.color.prints_theme_gray, this);
                } else {
                    setNextButton_Button(
                            getString(
                                    R.string.text_set_steward_next_step_delete_text_format,
                                    count), R.color.prints_theme_new, this);
                }
                break;
            case 1:
                if (count <= 0) {
                    setNextButton_Button(R.string.text_ok,
                            R.color.prints_theme_gray, this);
                } else {
                    setNextButton_Button(getString(R.string.text_set_steward_next_step_ok_text_format, count),
                            R.color.prints_theme_new, this);
                }
                break;
        }
    }

    /* 更新已经选中项 */
    private void updateSelection(UserModel model) {
        if (model == null) {
            return;
        }

        // A selected model is added only if no entry with the same uid is present; a deselected
        // one removes the first entry with that uid.
        if (model.isSelected()) {
            boolean isAdded = false;
            for (UserModel users : selectedEngineers) {
                if (users.getUid() == model.getUid()) {
                    isAdded = true;
                    break;
                }
            }
            if (!isAdded) {
                selectedEngineers.add(model);
            }
        } else {
            for (UserModel users : selectedEngineers) {
                if (users.getUid() == model.getUid()) {
                    // The break right after remove ends the for-each before the modified list is
                    // iterated again, which would otherwise throw ConcurrentModificationException.
                    selectedEngineers.remove(users);
                    break;
                }
            }
        }

        selectedAdapter.setMembers(selectedEngineers);

        int selectedSize = selectedEngineers.size();
        // With nothing selected the hint text replaces the chip grid.
        if (selectedSize == 0) {
            selectedEngineerGv.setVisibility(View.GONE);
            selectEngineerTv.setVisibility(View.VISIBLE);
        } else {
            selectedEngineerGv.setVisibility(View.VISIBLE);
            selectEngineerTv.setVisibility(View.GONE);
        }

        updateNextButton(selectedSize);
    }

    /**
     * 根据输入的字母定位到指定项列
     */
    void scrollToSection(String s) {
        // Only the first character of s is used, so s must be non-empty; -1 means no section
        // starts with that letter, and the list stays where it is.
        int sIndex = contactsAdapter.getPositionForSection(s.charAt(0));
        if (sIndex != -1) {
            engineerListView.setSelection(sIndex);
        }
    }

    /* 显示确认弹窗 */
    private void showConfirmDialog(List<UserModel> selectedList) {
        // Type 0 uses the delete title; any other value uses the add title.
        int title = (type == 0) ? R.string.text_set_delete_steward_dialog_title : R.string.text_set_add_steward_dialog_title;
        // Names are joined with "、" and no trailing separator, so A, B and C become "A、B、C".
        StringBuffer names = new StringBuffer();
        int listLen = selectedList.size();
        for (int i = 0; i < listLen; i++) {
            names.append(selectedList.get(i).getName());
            if (i != listLen - 1) {
                names.append("、");
            }
        }

        // Stays empty for a type other than 0 or 1.
        String content = "";
        switch (type) {
            case 0:
                content = getString(
                        R.string.text_person_service_delet,
                        names);
                break;
            case 1:
                content = getString(
                        R.string.text_person_service_add, names);
                break;
        }

        if (confirmDialog == null) {
            confirmDialog = ConfirmDialog.create(this);

        }
        confirmDialog.setTitle(title).setMessage(content)
                .setConfirmListener(ServiceSetPersonClickListener.create(this, selectedList)).show();
    }

    /* 提交选中项 */
    final void submitSelection(List selectedList, View v) {
        try {
            confirmDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
        showDialog(R.string.text_dialog_waiting, false);

        final int[] users = new int[selectedList.size()];

        for (int i = 0; i < selectedList.size(); i++) {
            UserModel user = (UserModel) selectedList.get(i);
            users[i] = user.getUid();
        }
        showDialog(R.string.text_dialog_waiting, false);
        switch (type) {
            case 0:
                ServerRequests.submitSessionUsers(this, type, users, serviceId, this, "delete_steward_engineer");
                break;
            case 1:
                ServerRequests.submitSessionUsers(this, type, users, serviceId, this, "add_steward_engineer");
                break;
        }
    }

    /**
     * Sends type and serviceId; the reply is matched by "get_engineer_list". The reload button
     * calls this too.
     */
    private void requestEngineerList() {
        showDialog(R.string.text_dialog_waiting, false);
        ServerRequests.queryServicerLocation(this, type, serviceId, this, "get_engineer_list");
    }

    /* 用户确认选中项 */
    private void confirmSelection() {
        // Selection is rebuilt from the selected flags in contactsModel, not from
        // selectedEngineers; an empty result shows a type-specific toast instead of the dialog.
        List<UserModel> selectedList = new ArrayList<>();
        int len = contactsModel.getContactsCount();
        for (int i = 0; i < len; i++) {
            UserModel model = contactsModel.getItem(i);
            if (model.isSelected()) {
                selectedList.add(model);
            }
        }
        if (selectedList.size() == 0) {
            switch (type) {
                case  0:
                    ToastUtils.showToastRes(R.string.text_set_steward_choose_delete_engineer);
                    break;
                case 1:
                    ToastUtils.showToastRes(R.string.text_set_steward_choose_add_engineer);
                    break;
            }
        } else {
            showConfirmDialog(selectedList);
        }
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
                confirmSelection();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_steward);
        Intent intent = getIntent();
        if (intent != null) {
            // A missing "type" defaults to -1 and closes the screen; a missing "sid" defaults to 1
            // and is not checked.
            type = intent.getIntExtra("type", -1);
            serviceId = intent.getIntExtra("sid", 1);
        }
        if (type == -1) {
            ToastUtils.showToastRes(R.string.text_extra_error);
            finish();
        } else {
            initViews();
            requestEngineerList();
        }
    }

    @Override
    public void onError() {
        closeDialog();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        boolean isSelected = false;
        UserModel model = contactsModel.getItem(position);
        // Only rows whose choosed value is 0 respond to taps; all other rows are ignored.
        if (model.getChoosed() == 0) {

            // The cap applies only when selecting. It counts rows that are selected or have a
            // non-zero choosed value, so with maxCount 8, five selected and three choosed rows
            // give 8 ≥ 8, and a toast replaces the selection.
            if (!model.isSelected()) {
                int newSelectedCount = 0;
                int len = contactsModel.getContactsCount();
                for (int i = 0; i < len; i++) {
                    UserModel temp = contactsModel.getItem(i);
                    if (temp.isSelected()) {
                        newSelectedCount++;
                    } else if (temp.getChoosed() != 0) {
                        newSelectedCount++;
                    }

                }
                if (newSelectedCount >= maxCount) {
                    ToastUtils.showToast(getString(R.string.text_set_steward_add_max_size, maxCount));
                    return;
                }
            }

            // Flips the flag on the row, redraws the list, then mirrors the change into the chip
            // grid and the button.
            isSelected = !model.isSelected();
            contactsModel.getItem(position).setSelected(isSelected);
            contactsAdapter.notifyDataSetChanged();

            updateSelection(contactsModel.getItem(position));
        }
    }

    @Override
    public void onSuccess(JSONObject result, int errno, String errMsg, String token) {
        closeDialog();
        LogUtils.logVerbose("data", result.toString());
        if (errno == 0) {
            if ("get_engineer_list".equals(token)) {
                // Both lists are cleared on every list reply, so a reload also empties the chip
                // list.
                engineerList.clear();
                selectedEngineers.clear();
                if (result.has("maxnum")) {
                    try {
                        maxCount = result.getInt("maxnum");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                if (result.has("engineer_list")) {
                    try {
                        JSONArray e_data = result
                                .getJSONArray("engineer_list");
                        List<UserModel> tempList = new Gson().fromJson(e_data.toString(), new ServiceSetPersonUserListType(this).getType());

                        if (tempList != null) {
                            // Each name's pinyin is stored on its model before the model joins
                            // engineerList.
                            for (UserModel model:tempList) {
                                String name = model.getName();
                                model.setNamePinyin(PinyinUtils.getInstance().getPinyin(name));
                            }
                        }
                        if (tempList != null) {

                            engineerList.addAll(tempList);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // An empty list shows the empty layout, which holds the reload button; if
                    // "engineer_list" is absent, neither layout is changed.
                    if (engineerList == null || engineerList.size() == 0) {
                        emptyLayout.setVisibility(View.VISIBLE);
                        engineerDataLayout.setVisibility(View.GONE);
                    } else {
                        emptyLayout.setVisibility(View.GONE);
                        engineerDataLayout.setVisibility(View.VISIBLE);
                        // In delete mode every choosed value is reset to 0, so every listed
                        // engineer can be tapped.
                        if (type == 0) {
                            for (int i = 0; i < engineerList.size(); i++) {
                                engineerList.get(i).setChoosed(0);
                            }
                        }
                        contactsModel.setContactList(engineerList);
                        contactsAdapter.setContacts(contactsModel);
                    }
                }
            } else if ("delete_steward_engineer".equals(token)|| "add_steward_engineer".equals(token)) {
                ToastUtils.showToastRes(R.string.text_do_successful);
                setResult(RESULT_OK);
                finish();
            }
        } else {
            // A failed list request shows a general failure toast, then a second toast chosen by
            // errno: -1 to -5 each map to a message, and any other code shows the database error.
            if ("get_engineer_list".equals(token)) {
                ToastUtils.showToastRes(R.string.text_set_steward_get_engineer_list_failed);
                int msgRes = R.string.text_extra_error;
                switch (errno) {
                    case -4:
                        msgRes = R.string.text_set_steward_no_engineer;
                        break;
                    case -3:
                        msgRes = R.string.text_set_steward_no_steward;
                        break;
                    case -2:
                        msgRes = R.string.text_server_error;
                        break;
                    case -5:
                        msgRes = R.string.text_set_steward_no_super_steward_qual;
                        break;
                    case -1:
                        msgRes = R.string.text_extra_error;
                        break;
                    default:
                        msgRes = R.string.text_error_server_db_error;
                        break;
                }
                ToastUtils.showToastRes(msgRes);
            } else if ("delete_steward_engineer".equals(token)
                    || "add_steward_engineer".equals(token)) {
                // A failed submit shows the extra-error message for -1 and the server-error
                // message for any other code.
                int msgRes = R.string.text_error_server_error;
                switch (errno) {
                    case -1:
                        msgRes = R.string.text_extra_error;
                        break;
                    default:
                        msgRes = R.string.text_error_server_error;
                        break;
                }
                ToastUtils.showToastRes(msgRes);
            }
        }
    }
}
