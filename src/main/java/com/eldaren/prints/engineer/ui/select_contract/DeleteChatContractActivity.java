/*
 * Lets the user pick members to remove from a chat group, a community or a locally held customer
 * list, and then applies the removal. onCreate reads the intent extras, rejects a non-local launch
 * that lacks the gid, company id or group type, builds the views, and then fills the list either
 * from the passed members or from a server query. A tap on a row flips that member's selection,
 * and toggleSelection mirrors the change in selectedMembers, the chip grid and the delete button
 * label. The delete button opens a confirm dialog. On confirm, local mode returns the trimmed list
 * as the result; otherwise a request is sent, and onSuccess uses the request tag to decide what
 * follows.
 */
package com.eldaren.prints.engineer.ui.select_contract;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.adapter.contact.ContactsAdapter;
import com.eldaren.prints.engineer.adapter.contact.SelectedContactGridAdapter;
import com.eldaren.prints.engineer.common.ServerRequests;
import com.eldaren.prints.engineer.database.PrintsDatabaseHelper;
import com.eldaren.prints.engineer.models.ContactsModel;
import com.eldaren.prints.engineer.models.UserModel;
import com.eldaren.prints.engineer.net.ApiCallback;
import com.eldaren.prints.engineer.ui.BaseActivity;
import com.eldaren.prints.engineer.ui.dialog.ConfirmDialog;
import com.eldaren.prints.engineer.ui.view.ContactSelectCallback;
import com.eldaren.prints.engineer.ui.view.MyGridView;
import com.eldaren.prints.engineer.ui.view.SideBar;
import com.eldaren.prints.engineer.util.LogUtils;
import com.eldaren.prints.engineer.util.PinyinUtils;
import com.eldaren.prints.engineer.util.ToastUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DeleteChatContractActivity extends BaseActivity implements View.OnClickListener,
    AdapterView.OnItemClickListener, ApiCallback {
    private TextView selectContactTv;

    private MyGridView selectedGridView;

    private SelectedContactGridAdapter selectedAdapter;

    private ListView contactListView;

    private ContactsAdapter contactAdapter;

    private ContactsModel contactModel;

    /**
     * Read from the intent with a default of -1; onCreate aborts a non-local launch when it is -1.
     */
    private int gid;

    private int companyId;

    /**
     * Stays 0 if no current user is found; setContacts compares against it to hide the current
     * user.
     */
    private int selfUid;

    private ConfirmDialog deleteDialog;

    /**
     * Members passed in the intent; in local mode this is both the list shown and the base from
     * which the result is built.
     */
    private List<UserModel> memberList;

    /**
     * When true, members come from the intent and removal happens on the client with no server
     * call.
     */
    private boolean localMode;

    private String themeMemberType;

    /**
     * Members chosen for deletion; toggleSelection keeps uids unique here, and the list's size
     * drives the delete button label and which of the chip grid and prompt is shown.
     */
    private List<UserModel> selectedMembers = new ArrayList<UserModel>();

    /**
     * A value of 14 selects the community title, dialog text and submitCommunityMembers request in
     * place of updateGroupMembers.
     */
    private int gType;

    /**
     * Values 1 and 2 override titles and prompts; any other value, including the -1 default, falls
     * through to the theme, gType and localMode checks.
     */
    private int useIn;

    /**
     * When false, setContacts leaves out the current user.
     */
    private boolean ensureDelMine;

    public DeleteChatContractActivity() {
        contactModel = new ContactsModel();
    }

    /**
     * Picks the title in priority order: useIn, then the theme type, then gType 14, then
     * localMode. This reads fields that onCreate sets from the extras, so it must run after they
     * are parsed.
     */
    private void initViews() {
        if (useIn == 1) {
            setPrintsTitle(R.string.text_delete_business_manager);
        } else if (useIn == 2) {
            setPrintsTitle(R.string.text_delete_bbs_manager);
        } else {
            if (themeMemberType != null
                && themeMemberType.equals("theme_add_customer_list")) {

                setPrintsTitle(R.string.text_delete_colleague_please_theme);

            } else if (gType == 14) {
                setPrintsTitle(R.string.text_delete_community_member_title);
            } else {
                if (localMode) {
                    setPrintsTitle(R.string.text_add_chat_choose_customer_delete);
                } else {
                    setPrintsTitle(R.string.text_add_chat_choose_contact_delete);
                }
            }
        }
        findViewById(R.id.back_layout).setOnClickListener(this);
        setBackButtonText(R.string.text_cancel, R.color.prints_theme_new);
        // Starts the delete button in its gray zero-selection state.
        updateDeleteButton(0);
        selectContactTv = (TextView) findViewById(R.id.select_contact_tv);
        selectedGridView = (MyGridView) findViewById(R.id.selected_contact_gv);
        selectedAdapter = new SelectedContactGridAdapter(this);
        selectedGridView.setAdapter(selectedAdapter);
        // 我的同事
        contactListView = (ListView) findViewById(R.id.my_colleague_list);

        contactAdapter = new ContactsAdapter(this, 4);
        contactListView.setAdapter(contactAdapter);
        contactListView.setOnItemClickListener(this);
        TextView colleagueTv = (TextView) findViewById(R.id.my_colleague_index_tv);
        SideBar colleagueSB = (SideBar) findViewById(R.id.sidebar_my_colleague);
        colleagueSB.setTextView(colleagueTv);
        // Touching a letter on the side bar scrolls the list to the first contact under that
        // letter.
        colleagueSB.setOnTouchingLetterChangedListener(new ContactSelectCallback() {
            @Override
            public void onLetterChanged(String s) {
                scrollToSection(s);
            }
        });
        // The prompt follows the same priority as the title but has no gType 14 branch.
        if (useIn == 1) {
            selectContactTv.setText(R.string.text_choose_delete_business_members_please);
        } else if (useIn == 2) {
            selectContactTv.setText(R.string.text_choose_delete_bbs_manager_please);
        } else {
            if (themeMemberType != null
                && themeMemberType.equals("theme_add_customer_list")) {
                selectContactTv.setText(R.string.text_choose_colleague_please_theme);
            } else {
                if (localMode) {
                    selectContactTv.setText(R.string.text_choose_delete_customer_please);
                } else {
                    selectContactTv.setText(R.string.text_choose_delete_members_please);
                }
            }
        }
    }

    /**
     * A size of zero or less shows the plain gray delete label; otherwise the count format is
     * shown in the theme color, so a size of 3 gives the formatted label with 3. Both branches
     * register this activity as the click handler.
     */
    private void updateDeleteButton(int size) {
        if (size <= 0) {
            setNextButton_Button(getString(R.string.text_delete), R.color.prints_theme_gray,
                this);
        } else {
            setNextButton_Button(getString(R.string.text_delete_count_format, size),
                R.color.prints_theme_new, this);
        }
    }

    private void confirmDelete(View v) {
        // A failure while dismissing is caught and logged so that it cannot stop the deletion.
        try {
            deleteDialog.dismiss();

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Collects uids in selection order for the server requests below.
        int memberUids[] = new int[selectedMembers.size()];
        for (int i = 0; i < selectedMembers.size(); i++) {
            memberUids[i] = selectedMembers.get(i).getUid();
        }

        if (localMode) {
            // Copies memberList and removes each entry whose uid matches a selected member. The
            // loop iterates the original while changing the copy, which avoids
            // ConcurrentModificationException. Example: uids [1,2,3] with 2 selected give [1,3].
            List<UserModel> newList = new ArrayList<UserModel>();
            newList.addAll(memberList);
            for (UserModel user : memberList) {
                for (UserModel delUser : selectedMembers) {
                    if (user.getUid() == delUser.getUid()) {
                        newList.remove(user);
                    }
                }
            }
            Intent intent = new Intent();
            // The caller receives the remaining members under custom_member_list, not the deleted
            // ones.
            intent.putExtra("custom_member_list", (Serializable) newList);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            // The progress dialog stays up until onSuccess or onError closes it.
            showDialog(R.string.text_deleting_members, false);
            // The tag passed with each request selects the matching branch in onSuccess.
            if (gType == 14) {
                ServerRequests.submitCommunityMembers(DeleteChatContractActivity.this, gid, memberUids,
                    DeleteChatContractActivity.this,
                    "delete_members_from_bbs");
            } else {
                ServerRequests.updateGroupMembers(DeleteChatContractActivity.this, gid, memberUids,
                    gType, DeleteChatContractActivity.this,
                    "delete_members_from_chat_group");
            }
        }

    }

    /**
     * Expects onItemClick to have flipped the member's selected flag already, and brings
     * selectedMembers into line with it. A selected member is added unless its uid is already
     * present; a deselected member's first uid match is removed. Null input is ignored.
     */
    private void toggleSelection(UserModel selectedMember) {
        if (selectedMember != null) {
            if (selectedMember.isSelected()) {
                boolean isExisting = false;
                for (UserModel member : selectedMembers) {
                    if (member.getUid() == selectedMember.getUid()) {
                        isExisting = true;
                    }
                }
                if (!isExisting) {
                    selectedMembers.add(selectedMember);
                }
            } else {
                for (UserModel member : selectedMembers) {
                    if (member.getUid() == selectedMember.getUid()) {
                        selectedMembers.remove(member);
                        // The break is required, because continuing a for-each after a remove can
                        // throw ConcurrentModificationException.
                        break;
                    }
                }
            }
            selectedAdapter.setMembers(selectedMembers);
            int selectSize = selectedMembers.size();
            // With nothing selected, the prompt text takes the place of the chip grid.
            if (selectSize == 0) {
                selectedGridView.setVisibility(View.GONE);
                selectContactTv.setVisibility(View.VISIBLE);
            } else {
                selectedGridView.setVisibility(View.VISIBLE);
                selectContactTv.setVisibility(View.GONE);
            }
            updateDeleteButton(selectSize);
        }
    }

    private void scrollToSection(String section) {
        // Only the first character is used; -1 means no contact falls under that letter, so the
        // list does not move.
        int pos = contactAdapter.getPositionForSection(section.charAt(0));
        if (pos != -1) {
            contactListView.setSelection(pos);
        }

    }

    @Override
    public void onClick(View v) {
        int vid = v.getId();
        switch (vid) {
            case R.id.back_layout:
                finish();
                break;
            case R.id.next_step_layout:
                // With nothing selected, a toast is shown instead of the dialog. Here the theme
                // type is checked before useIn, the reverse of the title logic.
                if (selectedMembers == null || selectedMembers.size() == 0) {

                    if (themeMemberType != null
                        && themeMemberType.equals("theme_add_customer_list")) {
                        ToastUtils.showToastRes(R.string.text_choose_colleague_please_theme);
                    } else {
                        if (useIn == 1) {
                            ToastUtils.showToastRes(R.string.text_choose_delete_business_members_please);
                        } else if (useIn == 2) {
                            ToastUtils.showToastRes(R.string.text_choose_delete_bbs_manager_please);
                        } else {
                            ToastUtils.showToastRes(R.string.text_choose_contact_please);
                        }
                    }
                } else {
                    showDeleteDialog();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Skips the current user unless ensureDelMine is set, and stores pinyin for each name so the
     * adapter can build letter sections. The UserModel objects are changed in place. Null input
     * leaves the list as it was.
     */
    private void setContacts(List<UserModel> users) {
        if (users != null) {
            List<UserModel> retUsers = new ArrayList<UserModel>();
            for (UserModel user : users) {
                if (!ensureDelMine && selfUid == user.getUid()) {
                    continue;
                }
                String name = user.getName();
                String namePinyin = PinyinUtils.getInstance().getPinyin(name);
                user.setNamePinyin(namePinyin);
                retUsers.add(user);
            }

            contactModel.setContactList(retUsers);

            contactAdapter.setContacts(contactModel);
        }
    }

    private void loadMemberList() {
        showDialog(R.string.text_dialog_waiting, false);
        // The response comes back through onSuccess under the get_chat_group_member_list tag.
        ServerRequests.queryGroupStatus(DeleteChatContractActivity.this, gType, gid, 0, this,
            "get_chat_group_member_list");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delete_chat_member);
        Intent extras = getIntent();
        if (extras != null) {
            // Missing ints default to -1 and missing booleans to false.
            gid = extras.getIntExtra("extra_talk_gid", -1);
            companyId = extras.getIntExtra("extra_company_id", -1);
            // Unchecked cast; the result is null when the extra is absent.
            memberList = (List<UserModel>) extras
                .getSerializableExtra("extra_member_list");
            localMode = extras.getBooleanExtra("extra_is_local", false);
            ensureDelMine = extras.getBooleanExtra("extra_ensure_del_mine", false);
            themeMemberType = extras.getStringExtra("extra_theme_member_type");
            gType = extras.getIntExtra("extra_gtype", -1);
            useIn = extras.getIntExtra("extra_use_in", -1);
        }
        // Local mode needs none of these ids, so only server mode requires all three.
        if ((!localMode && (gid == -1 || companyId == -1 || gType == -1))) {
            ToastUtils.showToastRes(R.string.text_extra_error);
            finish();
            return;
        }
        // selfUid must be set before setContacts runs so that the current user can be filtered
        // out.
        UserModel self = PrintsDatabaseHelper.getInstance().getUserInfoDao().getCurrentUser();
        if (self != null) {
            selfUid = self.getUid();
        }
        // Runs after the extras are read because the titles depend on useIn, themeMemberType,
        // gType and localMode.
        initViews();
        if (memberList != null && memberList.size() != 0) {
            // Resets the passed members so each one starts unselected.
            for (UserModel user : memberList) {
                user.setSelected(false);
            }
        }
        if (localMode) {
            setContacts(memberList);
        } else {
            loadMemberList();
        }
    }

    @Override
    public void onError() {
        closeDialog();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Members with hasChoosed set cannot be toggled.
        UserModel user = (UserModel) parent.getAdapter().getItem(position);
        if (!user.hasChoosed()) {
            switch (parent.getId()) {
                case R.id.my_colleague_list:
                    // Flips the flag on the model item at the same position before toggleSelection
                    // reads it. This relies on the adapter's item order matching contactModel's.
                    contactModel.getItem(position).setSelected(!user.isSelected());
                    contactAdapter.notifyDataSetChanged();
                    toggleSelection(contactModel.getItem(position));
                    break;
            }
        }
    }

    @Override
    public void onSuccess(JSONObject jsonResult, int errorCode, String message, String tag) {
        // Closes the progress dialog first, whatever the outcome, and then branches on the request
        // tag.
        closeDialog();
        LogUtils.logInfo("DeleteChatContractActivity", "json result-->" + jsonResult);
        if (errorCode == 0) {
            if ("get_chat_group_member_list".equals(tag)) {
                // If mem_list is missing, nothing changes and no message is shown.
                if (jsonResult.has("mem_list")) {
                    try {
                        // Parsing through the TypeToken makes Gson build UserModel elements rather
                        // than generic maps. A JSONException is logged and the list is left
                        // unchanged.
                        List<UserModel> members = new Gson().fromJson(jsonResult
                                .get("mem_list").toString(),
                            new DeleteChatContactListToken(this).getType());
                        setContacts(members);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            } else if ("delete_members_from_chat_group".equals(tag)) {
                // Chat-group deletion reports RESULT_OK to the caller; the community branch
                // finishes without setting a result.
                setResult(RESULT_OK);
                finish();
            } else if ("delete_members_from_bbs".equals(tag)) {
                finish();
            }

        } else {
            // A non-zero error code is reported only for the member-list query; failed deletions
            // only close the dialog.
            if ("get_chat_group_member_list".equals(tag)) {
                ToastUtils.showToastRes(R.string.text_get_chat_group_members_list_failed);
            }
        }
    }

    /**
     * Joins the selected names with '、', so A, B and C become "A、B、C". The joined names go into a
     * message and a title chosen with the same priority as in initViews.
     */
    private void showDeleteDialog() {
        StringBuffer sb = new StringBuffer();
        int size = selectedMembers.size();
        String tips = "";
        String title = "";
        for (int i = 0; i < size; i++) {
            sb.append(selectedMembers.get(i).getName());
            // No separator follows the last name.
            if (i != size - 1) {
                sb.append("、");
            }

        }
        if (useIn == 1) {
            tips = getString(R.string.text_delete_business_manager_dialog_msg_format, sb);
        } else if (useIn == 2) {
            tips = getString(R.string.text_delete_bbs_manager_dialog_msg_format, sb);
        } else {

            if (themeMemberType != null
                && themeMemberType.equals("theme_add_customer_list")) {

                tips = getString(R.string.text_delete_chat_customer_dialog_msg_format_theme,
                    sb);

            } else if (gType == 14) {
                tips = getString(R.string.text_delete_community_member_format, sb);
            } else {
                if (localMode) {

                    tips = getString(R.string.text_delete_chat_customer_dialog_msg_format,
                        sb);
                } else {

                    tips = getString(R.string.text_delete_chat_group_member_dialog_msg_format,
                        sb);
                }
            }
        }
        if (useIn == 1) {
            title = getString(R.string.text_delete_business_manager_dialog_title);
        } else if (useIn == 2) {
            title = getString(R.string.text_delete_bbs_manager_dialog_title);
        } else {
            if (themeMemberType != null
                && themeMemberType.equals("theme_add_customer_list")) {

                title = getString(R.string.text_delete_chat_customer_dialog_title_theme);

            } else if (gType == 14) {
                title = getString(R.string.text_delete_community_member_title);
            } else {

                if (localMode) {
                    title = getString(R.string.text_delete_chat_customer_dialog_title);

                } else {
                    title = getString(R.string.text_delete_chat_group_member_dialog_title);
                }
            }
        }
        // The dialog is created once and reused; each showing replaces its title, message and
        // confirm listener.
        if (deleteDialog == null) {
            deleteDialog = ConfirmDialog.create(this);
        }
        deleteDialog.setTitle(title).setMessage(tips).setConfirmListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                confirmDelete(v);
            }
        }).show();

    }
}
