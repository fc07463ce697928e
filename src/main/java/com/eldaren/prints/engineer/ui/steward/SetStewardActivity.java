/*
 * Lets the user pick people from a server-supplied list and add them to, or remove them from, one
 * of four roles, chosen by setType (1 adds, 0 removes) and memberType (0 to 3). onCreate checks
 * the intent extras, setupViews wires the views, and requestEngineerList fetches the list, which
 * onSuccess loads into contacts together with the server's maxNum. Taps go through onItemClick and
 * onUserChecked, which keep the selection flags, selectedUsers, the selected grid and the next
 * button in step. The next button leads through confirmSelection, showConfirmDialog and
 * ConfirmClickListener to submitSelection. onSuccess, routing by request tag, then finishes with
 * RESULT_OK.
 */
package com.eldaren.prints.engineer.ui.steward;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.adapter.steward.ContactsAdapter;
import com.eldaren.prints.engineer.adapter.steward.SelectedEngineerAdapter;
import com.eldaren.prints.engineer.common.ServerRequests;
import com.eldaren.prints.engineer.models.ContactsModel;
import com.eldaren.prints.engineer.models.UserModel;
import com.eldaren.prints.engineer.net.ApiCallback;
import com.eldaren.prints.engineer.ui.BaseActivity;
import com.eldaren.prints.engineer.ui.dialog.ConfirmDialog;
import com.eldaren.prints.engineer.ui.view.MyGridView;
import com.eldaren.prints.engineer.ui.view.SideBar;
import com.eldaren.prints.engineer.util.PinyinUtils;
import com.eldaren.prints.engineer.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own listener for view clicks, list taps and every server reply; the request
 * tag is what tells onSuccess which reply it is handling.
 */
public class SetStewardActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, ApiCallback {
    private LinearLayout dataLayout, emptyLayout;
    private ListView listView;
    private ContactsAdapter contactsAdapter;
    private int companyId, mfId;
    private int isFactoryTemp, memberType;
    private TextView selectHintView;
    private SelectedEngineerAdapter selectedAdapter;
    private MyGridView selectedGrid;
    /**
     * Holds the displayed users and their selection flags. onItemClick and confirmSelection both
     * read it by position, so its flags decide what counts as checked.
     */
    private ContactsModel contacts = new ContactsModel();
    private int setType, serviceId;
    /**
     * The raw list from the last list reply; it is cleared and refilled on every successful list
     * reply, reloads included.
     */
    private List<UserModel> allUsers = new ArrayList<>();
    /**
     * Mirrors the checked users for the selected grid; onUserChecked keeps it free of duplicate
     * uids.
     */
    private List<UserModel> selectedUsers = new ArrayList<>();
    /**
     * Upper bound on selected plus already assigned users. 1000 applies until a list reply carries
     * maxnum.
     */
    private int maxNum = 1000;
    /**
     * Created on first use and then reused; each showing replaces its confirm listener with the
     * current selection.
     */
    private ConfirmDialog confirmDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_steward);
        Intent intent = getIntent();
        if (intent == null) {
            ToastUtils.showToastRes(R.string.text_extra_error);
            return;
        }
        // setType and memberType are both required, and -1 marks a missing extra.
        setType = intent.getIntExtra("extra_set_type", -1);
        memberType = intent.getIntExtra("extra_member_type", -1);

        // On a missing extra the activity stays open but returns before setupViews, so no
        // listeners are set and no request is sent.
        if (setType == -1 || memberType == -1) {
            ToastUtils.showToastRes(R.string.text_extra_error);
            return;
        }

        // Roles 0 and 3 cannot work without a company id, so it is checked here. Roles 1 and 2 go
        // on even if their id is absent.
        switch (memberType) {
            case 0:
            case 3:
                companyId = intent.getIntExtra("extra_company_id", -1);
                if (companyId == -1) {
                    ToastUtils.showToastRes(R.string.text_extra_error);
                    return;
                }
                break;
            case 1:
                mfId = intent.getIntExtra("extra_mf_id", -1);
                break;
            case 2:
                serviceId = intent.getIntExtra("extra_service_id", -1);
                break;
        }

        companyId = intent.getIntExtra("extra_company_id", -1);
        // isFactoryTemp defaults to 0 when absent and is passed only to the role 0 requests.
        isFactoryTemp = intent.getIntExtra("extra_is_factory_temp", 0);
        mfId = intent.getIntExtra("extra_mf_id", -1);
        // Views must exist before the request, since onSuccess touches the layouts and adapters
        // when the reply arrives.
        setupViews();
        requestEngineerList();
    }

    private void setupViews() {

        // For removal, the page title reuses the delete dialog title strings. Any other setType or
        // memberType leaves the title unset.
        switch (setType) {
            case 1:
                if (memberType == 0)
                    setPrintsTitle(R.string.text_set_add_steward_page_title);
                else if (memberType == 1)
                    setPrintsTitle(R.string.text_set_add_brand_manager_page_title);
                else if (memberType == 2)
                    setPrintsTitle(R.string.text_set_add_principal_page_title);
                else if (memberType == 3)
                    setPrintsTitle(R.string.text_set_add_business_manager_page_title);
                break;
            case 0:
                if (memberType == 0)
                    setPrintsTitle(R.string.text_set_delete_steward_dialog_title);
                else if (memberType == 1)
                    setPrintsTitle(R.string.text_set_delete_brand_manager_dialog_title);
                else if (memberType == 2)
                    setPrintsTitle(R.string.text_set_delete_principal_dialog_title);
                else if (memberType == 3)
                    setPrintsTitle(R.string.text_set_delete_business_manager_dialog_title);
                break;
        }
        findViewById(R.id.back_layout).setOnClickListener(this);
        dataLayout = (LinearLayout) findViewById(R.id.engineer_data_layout);
        emptyLayout = (LinearLayout) findViewById(R.id.empty_layout);
        findViewById(R.id.btn_reload).setOnClickListener(this);
        selectedGrid = (MyGridView) findViewById(R.id.selected_engineer_gv);
        selectHintView = (TextView) findViewById(R.id.select_engineer_tv);
        if (memberType == 0) {
            selectHintView.setText(R.string.text_set_steward_choose_hint);
        } else if (memberType == 1) {
            selectHintView.setText(R.string.text_set_brand_manager_choose_hint);
        } else if (memberType == 2) {
            selectHintView.setText(R.string.text_set_principal_choose_hint);
        } else if (memberType == 3) {
            selectHintView.setText(R.string.text_set_business_manager_choose_hint);
        }
        selectedAdapter = new SelectedEngineerAdapter(this);
        selectedGrid.setAdapter(selectedAdapter);
        listView = (ListView) findViewById(R.id.engineer_list);
        contactsAdapter = new ContactsAdapter(this);
        listView.setAdapter(contactsAdapter);
        listView.setOnItemClickListener(this);
        // The side bar shows the touched letter in index_tv and reports letter changes through
        // StewardLetterChangedAdapter to scrollToSection.
        TextView tv = (TextView) findViewById(R.id.index_tv);
        SideBar indexBar = (SideBar) findViewById(R.id.sidebar);
        indexBar.setTextView(tv);
        indexBar.setOnTouchingLetterChangedListener(StewardLetterChangedAdapter.create(this));
        // Starts with the zero-count label until the user checks someone.
        updateNextButton(0);
    }

    /**
     * Label and colour follow the count. With total 0 the button shows the plain OK or Delete text
     * in gray. With total 3 it shows the format string filled with 3, in the add or delete colour.
     * This activity is passed as the click listener, and an unknown setType leaves the button as
     * it was.
     */
    private void updateNextButton(int total) {
        switch (setType) {
            case 1:
                if (total <= 0)
                    setNextButton_Button(R.string.text_ok, R.color.prints_theme_gray, this);
                else
                    setNextButton_Button(getString(R.string.text_set_steward_next_step_ok_text_format, total), R.color.prints_theme_new, this);
                break;
            case 0:
                if (total <= 0)
                    setNextButton_Button(R.string.text_delete, R.color.prints_theme_gray, this);
                else
                    setNextButton_Button(getString(R.string.text_set_steward_next_step_delete_text_format, total), R.color.prints_theme, this);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // The next-step id leads to confirmSelection, and reload simply repeats the list request.
        switch (v.getId()) {
            case R.id.back_layout:
                finish();
                break;
            case R.id.next_step_layout:
                confirmSelection();
                break;
            case R.id.btn_reload:
                requestEngineerList();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes contacts, the same model handed to the adapter.
        UserModel userModel = contacts.getItem(position);
        // Users already in the role cannot be toggled. In removal mode onSuccess clears that flag,
        // so everyone listed can be picked.
        if (userModel.isSteward())
            return;
        // The limit is checked only when checking a user; unchecking is always allowed.
        if (!userModel.isSelected()) {
            // users already selected or assigned count toward the server's maximum
            int total = 0;
            for (int index = 0; index < contacts.getContactsCount(); index++) {
                UserModel selectedModel = contacts.getItem(index);
                // Example: with maxNum 3, one steward, one chosen user and one selected user give
                // a total of 3. A further check is then refused with the role's max-size message
                // showing 3.
                if (selectedModel.isSelected() || selectedModel.isSteward() || selectedModel.hasChoosed())
                    total++;
            }
            if (total >= maxNum) {
                int errMsgRes = 0;
                switch (memberType) {
                    case 0:
                        errMsgRes = R.string.text_set_steward_add_max_size;
                        break;
                    case 1:
                        errMsgRes = R.string.text_set_brand_manager_add_max_size;
                        break;
                    case 2:
                        errMsgRes = R.string.text_set_principal_add_max_size;
                        break;
                    case 3:
                        errMsgRes = R.string.text_set_business_manager_add_max_size;
                        break;
                }
                ToastUtils.showToast(getString(errMsgRes, maxNum));
                return;
            }
        }

        // Flips the flag on the model held in contacts, then redraws the list and syncs the
        // selected grid from that same model.
        contacts.getItem(position).setSelected(!userModel.isSelected());
        contactsAdapter.notifyDataSetChanged();
        onUserChecked(contacts.getItem(position));
    }

    private void onUserChecked(UserModel userModel) {
        if (userModel == null)
            return;
        if (userModel.isSelected()) {

            // Matching on uid keeps selectedUsers free of duplicates even if the same person is
            // reported as checked twice.
            boolean hasAdded = false;
            for (UserModel selectedModel : selectedUsers) {
                if (selectedModel.getUid() == userModel.getUid()) {
                    hasAdded = true;
                    break;
                }
            }

            if (!hasAdded)
                selectedUsers.add(userModel);
        } else {
            for (UserModel selectedModel : selectedUsers) {
                if (selectedModel.getUid() == userModel.getUid()) {
                    // The loop breaks straight after remove; iterating on after a structural
                    // change would throw ConcurrentModificationException.
                    selectedUsers.remove(selectedModel);
                    break;
                }
            }
        }
        selectedAdapter.setMembers(selectedUsers);
        int total = selectedUsers.size();
        // An empty selection swaps the grid back for the hint text.
        if (total == 0) {
            selectedGrid.setVisibility(View.GONE);
            selectHintView.setVisibility(View.VISIBLE);
        } else {
            selectedGrid.setVisibility(View.VISIBLE);
            selectHintView.setVisibility(View.GONE);
        }
        updateNextButton(total);
    }

    @Override
    public void onError() {
        // Any failed request only hides the waiting dialog, and no message is shown.
        closeDialog();
    }

    @Override
    public void onSuccess(JSONObject object, int code, String message, String tag) {
        closeDialog();
        // Code 0 is success; any other code goes to the per-tag error messages below.
        if (code == 0) {
            if ("request_engineer_list".equals(tag) ||
                    "request_brand_steward_list".equals(tag) ||
                    "request_principal_list".equals(tag) ||
                    "request_business_group_list".equals(tag)) {
                // A list reply replaces the whole selection state, so a reload starts with nothing
                // checked.
                allUsers.clear();
                selectedUsers.clear();
                if (object != null && object.has("maxnum")) {
                    try {
                        // A bad maxnum value is logged, and the previous limit is kept.
                        maxNum = object.getInt("maxnum");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                if (object != null && object.has("engineer_list")) {
                    try {
                        JSONArray array = object.getJSONArray("engineer_list");
                        Gson gson = new Gson();
                        // The Type from the helper object tells Gson what list to build from the
                        // JSON array.
                        List<UserModel> list = gson.fromJson(array.toString(), new ChatMessageHelper(this).getType());
                        if (list != null) {
                            for (UserModel model : list) {
                                String username = model.getName();
                                // Each name's pinyin is stored on its model before the list
                                // reaches contacts.
                                String pinyin = PinyinUtils.getInstance().getPinyin(username);
                                model.setNamePinyin(pinyin);
                            }
                        }
                        if (list != null)
                            allUsers.addAll(list);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    if (allUsers == null || allUsers.size() == 0) {
                        emptyLayout.setVisibility(View.VISIBLE);
                        dataLayout.setVisibility(View.GONE);
                    } else {
                        emptyLayout.setVisibility(View.GONE);
                        dataLayout.setVisibility(View.VISIBLE);
                        // In removal mode everyone listed is a current member, so the chosen and
                        // steward flags are cleared. Without this, onItemClick would refuse them
                        // and they would count toward maxNum.
                        if (setType == 0) {
                            for (UserModel userModel : allUsers) {
                                userModel.setChoosed(0);
                                userModel.setSteward(0);
                            }
                        }
                        contacts.setContactList(allUsers);
                        contactsAdapter.setContacts(contacts);
                    }
                }
            } else if ("request_delete_steward_engineer".equals(tag) ||
                    "request_add_steward_engineer".equals(tag) ||
                    "request_set_brand_member".equals(tag) ||
                    "request_set_principal".equals(tag) ||
                    "request_set_business_group".equals(tag)) {
                // Any of the five update tags means the change went through: the caller gets
                // RESULT_OK and the activity closes.
                ToastUtils.showToastRes(R.string.text_do_successful);
                setResult(RESULT_OK);
                finish();
            }
        } else {
            if ("request_engineer_list".equals(tag) ||
                    "request_brand_steward_list".equals(tag) ||
                    "request_principal_list".equals(tag)) {
                // The generic list failure toast is followed by one chosen by code. For example,
                // -4 picks text_set_steward_no_engineer, and any unlisted code falls back to the
                // database error text.
                ToastUtils.showToastRes(R.string.text_set_steward_get_engineer_list_failed);
                int resid;
                switch (code) {
                    case -2:
                        resid = R.string.text_server_error;
                        break;
                    case -4:
                        resid = R.string.text_set_steward_no_engineer;
                        break;
                    case -3:
                        resid = R.string.text_set_steward_no_steward;
                        break;
                    case -5:
                        resid = R.string.text_set_steward_no_super_steward_qual;
                        break;
                    case -1:
                        resid = R.string.text_extra_error;
                        break;
                    default:
                        resid = R.string.text_error_server_db_error;
                        break;
                }
                ToastUtils.showToastRes(resid);
            } else if ("request_delete_steward_engineer".equals(tag) ||
                    "request_add_steward_engineer".equals(tag) ||
                    "request_set_brand_member".equals(tag) ||
                    "request_set_principal".equals(tag) ||
                    "request_set_business_group".equals(tag)) {
                // Only -1 has its own text; every other failure code on an update shows the
                // generic server error.
                int resid;
                switch (code) {
                    case -1:
                        resid = R.string.text_extra_error;
                        break;
                    default:
                        resid = R.string.text_error_server_error;
                        break;
                }
                ToastUtils.showToastRes(resid);
            } else {
                // Other tags show the server's message, or nothing if it is empty.
                if (!TextUtils.isEmpty(message))
                    ToastUtils.showToast(message);
            }
        }
    }

    void scrollToSection(String section) {
        // section must be non-empty, since only its first character is looked up. -1 from the
        // adapter means no entry starts with that letter, so the list stays where it is.
        int position = contactsAdapter.getPositionForSection(section.charAt(0));
        if (position != -1) {
            listView.setSelection(position);
        }
    }

    private void confirmSelection() {
        // Builds the list from the flags in contacts rather than from selectedUsers, so it holds
        // what the list shows as checked, in list order.
        List<UserModel> selectedList = new ArrayList<>();
        for (int index = 0; index < contacts.getContactsCount(); index++) {
            UserModel userModel = contacts.getItem(index);
            if (userModel.isSelected())
                selectedList.add(userModel);
        }

        // With nothing checked, a role-specific prompt asks the user to pick someone, worded for
        // adding or removing.
        if (selectedList.size() == 0) {
            switch (setType) {
                case 1:
                    int addErrMsgRes = 0;
                    switch (memberType) {
                        case 0:
                            addErrMsgRes = R.string.text_set_steward_choose_add_engineer;
                            break;
                        case 1:
                            addErrMsgRes = R.string.text_set_brand_manager_choose_add;
                            break;
                        case 2:
                            addErrMsgRes = R.string.text_set_principal_choose_add;
                            break;
                        case 3:
                            addErrMsgRes = R.string.text_set_business_manager_choose_add;
                            break;
                    }
                    ToastUtils.showToastRes(addErrMsgRes);
                    break;
                case 0:
                    int deleteErrMsgRes = 0;
                    switch (memberType) {
                        case 0:
                            deleteErrMsgRes = R.string.text_set_steward_choose_delete_engineer;
                            break;
                        case 1:
                            deleteErrMsgRes = R.string.text_set_brand_manager_choose_delete;
                            break;
                        case 2:
                            deleteErrMsgRes = R.string.text_set_principal_choose_delete;
                            break;
                        case 3:
                            deleteErrMsgRes = R.string.text_set_business_manager_choose_delete;
                            break;
                    }
                    ToastUtils.showToastRes(deleteErrMsgRes);
                    break;
            }
        } else {
            showConfirmDialog(selectedList);
        }
    }

    private void showConfirmDialog(List<UserModel> selectedList) {
        int dialogTitleRes = 0;
        String msgText = "";

        // setType 0 picks the delete title; any other value counts as add for the title, while the
        // message below covers only 1 and 0.
        if (memberType == 0) {
            if (setType == 0)
                dialogTitleRes = R.string.text_set_delete_steward_dialog_title;
            else
                dialogTitleRes = R.string.text_set_add_steward_dialog_title;
        } else if (memberType == 1) {
            if (setType == 0)
                dialogTitleRes = R.string.text_set_delete_brand_manager_dialog_title;
            else
                dialogTitleRes = R.string.text_set_add_brand_manager_dialog_title;
        } else if (memberType == 2) {
            if (setType == 0)
                dialogTitleRes = R.string.text_set_delete_principal_dialog_title;
            else
                dialogTitleRes = R.string.text_set_add_principal_dialog_title;
        } else if (memberType == 3) {
            if (setType == 0)
                dialogTitleRes = R.string.text_set_delete_business_manager_dialog_title;
            else
                dialogTitleRes = R.string.text_set_add_business_manager_dialog_title;
        }

        // Names are joined with the ideographic comma and no trailing separator; for example A, B
        // and C become A、B、C.
        StringBuffer names = new StringBuffer();
        int size = selectedList.size();
        for (int index = 0; index < size; index++) {
            UserModel userModel = selectedList.get(index);
            names.append(userModel.getName());
            if (index != size - 1)
                names.append("、");
        }
        switch (setType) {
            case 1:
                if (memberType == 0)
                    msgText = getString(R.string.text_set_add_steward_dialog_msg_format, names);
                else if (memberType == 1)
                    msgText = getString(R.string.text_set_add_brand_manager_dialog_msg_format, names);
                else if (memberType == 2)
                    msgText = getString(R.string.text_set_add_principal_dialog_msg_format, names);
                else if (memberType == 3)
                    msgText = getString(R.string.text_set_add_business_manager_dialog_msg_format, names);
                break;
            case 0:
                if (memberType == 0)
                    msgText = getString(R.string.text_set_delete_steward_dialog_msg_format, names);
                else if (memberType == 1)
                    msgText = getString(R.string.text_set_delete_brand_manager_dialog_msg_format, names);
                else if (memberType == 2)
                    msgText = getString(R.string.text_set_delete_principal_dialog_msg_format, names);
                else if (memberType == 3)
                    msgText = getString(R.string.text_set_delete_business_manager_dialog_msg_format, names);
                break;
        }

        if (confirmDialog == null) {
            confirmDialog = ConfirmDialog.create(this);
        }

        // The confirm listener carries this call's list, so submitSelection sends exactly the
        // users the dialog named.
        confirmDialog.setTitle(dialogTitleRes).
                setMessage(msgText).
                setConfirmListener(ConfirmClickListener.create(this, selectedList)).
                show();
    }

    final void submitSelection(List list, View v) {
        try {
            // A failure to dismiss is logged and ignored, so the request still goes out.
            confirmDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }

        showDialog(R.string.text_dialog_waiting, false);
        // Only uids are sent; for example, users with uids 5 and 9 become [5, 9].
        int[] uids = new int[list.size()];
        for (int index = 0; index < list.size(); index++)
            uids[index] = ((UserModel) list.get(index)).getUid();
        showDialog(R.string.text_dialog_waiting, false);
        // Role 0 uses separate calls for adding and removing, while the other roles pass setType
        // to a single call. Each tag here must also appear in the update branch of onSuccess.
        if (memberType == 0) {
            switch (setType) {
                case 1:
                    ServerRequests.submitFactoryUsers(this, isFactoryTemp, companyId, uids, this, "request_add_steward_engineer");
                    break;
                case 0:
                    ServerRequests.updateFactoryUsers(this, isFactoryTemp, companyId, uids, this, "request_delete_steward_engineer");
                    break;
            }
        } else if (memberType == 1) {
            ServerRequests.submitMfsList(this, setType, mfId, uids, this, "request_set_brand_member");
        } else if (memberType == 2) {
            ServerRequests.submitMgrList(this, setType, companyId, uids, this, "request_set_principal");
        } else if (memberType == 3) {
            ServerRequests.updateTeamMembers(this, setType, companyId, uids, this, "request_set_business_group");
        }
    }

    /**
     * Each role sends its own tag. onSuccess must list the same tag for the response to be
     * handled. updateSidType takes companyId before setType.
     */
    private void requestEngineerList() {
        // The waiting dialog is closed by onSuccess or onError when the reply arrives.
        showDialog(R.string.text_dialog_waiting, false);
        if (memberType == 0) {
            ServerRequests.submitFactoryType(this, setType, isFactoryTemp, companyId, this, "request_engineer_list");
        } else if (memberType == 1) {
            ServerRequests.updateMfType(this, setType, mfId, this, "request_brand_steward_list");
        } else if (memberType == 2) {
            ServerRequests.updateSidType(this, companyId, setType, this, "request_principal_list");
        } else if (memberType == 3) {
            ServerRequests.queryCompanyLocation(this, setType, companyId, this, "request_business_group_list");
        }
    }
}
