/*
 * Lets the user pick community administrators from a contact list sorted by pinyin, either adding
 * them (mode 1) or removing them (any other mode). The intent supplies the mode, the community id
 * and the current admins in users. In add mode the candidates come from queryGroupMembers, and
 * current admins are marked with setChoosed(1), which onItemClick checks through hasChoosed before
 * it toggles anything. In remove mode the passed-in admins themselves are listed. A tap toggles a
 * user's selection, and the change is copied into selectedUsers, the selected grid and the count
 * on the confirm button. Confirming sends the selected uids and the mode through
 * updateCommunityMembers, and a successful reply closes the screen.
 */
package com.eldaren.prints.engineer.ui.company_home;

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
import com.eldaren.prints.engineer.ui.view.MyGridView;
import com.eldaren.prints.engineer.ui.view.SideBar;
import com.eldaren.prints.engineer.util.LogUtils;
import com.eldaren.prints.engineer.util.PinyinUtils;
import com.eldaren.prints.engineer.util.ToastUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择圈子管理人员
 */
public class CommunityAdminActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, ApiCallback {
    private ContactsAdapter contactAdapter;
    /**
     * Holds the list the adapter shows; onItemClick indexes it with the adapter's position.
     */
    private ContactsModel contacts = new ContactsModel();
    private MyGridView selectedGrid;
    private SelectedContactGridAdapter selectedAdapter;
    private ListView listView;
    /**
     * Users picked on this screen, kept unique by uid in toggleSelection. Its order is the order
     * of the uids sent to the server.
     */
    private List<UserModel> selectedUsers = new ArrayList<>();
    private UserModel userInfo;
    private int companyId;
    /**
     * 1 adds admins and loads candidates from the server; any other value lists the passed-in
     * admins for removal. The value is also sent unchanged to updateCommunityMembers.
     */
    private int mode;
    private int communityId;
    private TextView emptyTipView;
    /**
     * The current admins passed in under "key_data". A missing extra becomes an empty list, so the
     * size checks in onItemClick and onSuccess never see null here.
     */
    private List<UserModel> users;

    private void loadData() {
        if (getIntent() != null) {
            // When the extras are absent, the defaults are mode 1 (add) and community id 0.
            mode = getIntent().getIntExtra("key_is_add", 1);
            communityId = getIntent().getIntExtra("key_id", 0);
            users = (List<UserModel>) getIntent().getSerializableExtra("key_data");
            if (users == null) {
                users = new ArrayList<>();
            }
        }

        userInfo = PrintsDatabaseHelper.getInstance().getUserInfoDao().getCurrentUser();
        if (mode == 1) {
            if (userInfo != null) {
                // Without a stored user, companyId stays 0 and the query is sent with 0.
                companyId = userInfo.getCompanyid();
            }
            showDialog(R.string.text_dialog_waiting, false);

            ServerRequests.queryGroupMembers(this, companyId, 0, this,
                    "code_assigned_person_list");

            setPrintsTitle(R.string.text_community_add_admin);
        } else {
            // 删除一个管理员
            setPrintsTitle(R.string.text_community_delete_admin);
            // Each admin gets a pinyin name so that the sort and the side bar's letter sections
            // work. The inner loop always finds the user itself in the same list, so every listed
            // admin ends up with setChoosed(0).
            for (UserModel userModel : users) {
                String name = userModel.getName();
                userModel.setNamePinyin(PinyinUtils.getInstance().getPinyin(name));
                for (int i = 0; i < users.size(); i++) {
                    if (userModel.getUid() == users.get(i).getUid()) {
                        userModel.setChoosed(0);
                    }
                }
            }
            Collections.sort(users, new UserPinyinComparator(this));
            setContacts(users);
        }
    }

    private void updateTitleCount(int count) {
        // A count of 0 or less shows the plain OK label; otherwise the count is filled into the
        // format, for example 3 selected users gives the formatted label with 3.
        if (count <= 0) {
            setNextButton_Button(getString(R.string.text_ok), R.color.prints_theme_new, this);
        } else {
            setNextButton_Button(getString(R.string.text_ok_count_format, count),
                    R.color.prints_theme_new, this);
        }

    }

    /**
     * Reads the item's new isSelected state. If it is selected, the item is added unless a user
     * with the same uid is already in the list; if not, the first user with that uid is removed.
     * The remove is followed straight away by break, so the loop's iterator is not used again
     * after the list changes.
     */
    private void toggleSelection(UserModel items) {
        if (null != items) {
            if (items.isSelected()) {
                boolean included = false;
                for (UserModel mine : selectedUsers) {
                    if (mine.getUid() == items.getUid()) {
                        included = true;
                        break;
                    }
                }
                if (!included) {
                    selectedUsers.add(items);
                }
            } else {
                for (UserModel mine : selectedUsers) {
                    if (mine.getUid() == items.getUid()) {
                        selectedUsers.remove(mine);
                        break;
                    }
                }
            }
            selectedAdapter.setMembers(selectedUsers);
            int count = selectedUsers.size();
            // An empty selection hides the grid and shows the tip view in its place.
            if (count == 0) {
                selectedGrid.setVisibility(View.GONE);
                emptyTipView.setVisibility(View.VISIBLE);
            } else {
                selectedGrid.setVisibility(View.VISIBLE);
                emptyTipView.setVisibility(View.GONE);
            }
            updateTitleCount(count);
        }
    }

    void scrollToLetter(String string) {
        // Only the first character of the letter is used. A position of -1 means no contact falls
        // in that section, and the list stays where it is.
        int position = contactAdapter
                .getPositionForSection(string.charAt(0));
        if (position != -1) {
            listView.setSelection(position);
        }
    }

    private void setContacts(List<UserModel> pUsers) {
        // A null list is ignored, so the contacts already on screen stay.
        if (pUsers != null) {
            contacts.setContactList(pUsers);
            contactAdapter.setContacts(contacts);
        }
    }

    private void initView() {
        emptyTipView = (TextView) findViewById(R.id.select_contact_tv);

        findViewById(R.id.back_layout).setOnClickListener(this);

        listView = (ListView) findViewById(R.id.my_list);

        selectedGrid = (MyGridView) findViewById(R.id.selected_contact_gv);
        selectedAdapter = new SelectedContactGridAdapter(CommunityAdminActivity.this);
        selectedGrid.setAdapter(selectedAdapter);

        contactAdapter = new ContactsAdapter(CommunityAdminActivity.this, 4);

        listView.setAdapter(contactAdapter);
        listView.setOnItemClickListener(this);

        SideBar sidebar = (SideBar) findViewById(R.id.sidebar_my_friends);
        // Touching a letter on the side bar jumps the list to the first contact in that section.
        sidebar.setOnTouchingLetterChangedListener(letter -> scrollToLetter(letter));
    }

    @Override
    public void onClick(View pV) {
        switch (pV.getId()) {
            case R.id.next_step_layout:
                Intent ret = new Intent();
                int[] member = null;
                List<UserModel> list = new ArrayList<UserModel>();
                list.addAll(selectedUsers);
                // Copies the selected uids, in selection order, into both an int array and a
                // JSONArray, for example uids 7 and 9 become [7,9].
                member = new int[list.size()];
                JSONArray member_job_arrays = new JSONArray();
                for (int i = 0; i < member.length; i++) {
                    member[i] = list.get(i).getUid();
                    member_job_arrays.put(list.get(i).getUid());
                }
                // An empty selection still sends an empty array. The reply comes back under
                // "code_commit_person_list".
                ServerRequests.updateCommunityMembers(this, mode, communityId, member_job_arrays,
                        this,
                        "code_commit_person_list");
                break;

            case R.id.back_layout:
                finish();
                break;

            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_admin);
        // initView has to run first: in remove mode loadData calls setContacts at once, and that
        // needs contactAdapter.
        initView();
        loadData();
    }

    @Override
    public void onError() {
        closeDialog();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        UserModel item = (UserModel) parent.getAdapter().getItem(position);
        // Users marked as chosen are ignored. In add mode a new selection is refused once existing
        // plus selected admins equal 8, for example 5 existing and 3 picked blocks a fourth;
        // deselecting is still allowed.
        if (!item.hasChoosed()) {
            if (mode == 1 && !item.isSelected() && selectedUsers.size() + users.size() == 8) {
                return;
            }
            // Flips selection on the contacts model entry at the same position, and
            // toggleSelection then reads that new state.
            contacts.getItem(position).setSelected(!item.isSelected());
            contactAdapter.notifyDataSetChanged();

            toggleSelection(contacts.getItem(position));
            // Sets every contact with the same uid to item's selected state, so repeated entries
            // for one user stay in step.
            if (contacts != null && contacts.getContactsCount() != 0) {
                for (int i = 0; i < contacts.getContactsCount(); i++) {
                    if (contacts.getItem(i).getUid() == item.getUid()) {
                        contacts.getItem(i).setSelected(item.isSelected());
                    }
                }
                contactAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onSuccess(JSONObject pResult, int pCode, String pMessage, String pTag) {
        LogUtils.logVerbose("xxx", pResult.toString());
        closeDialog();
        if (pCode == 0) {
            if ("code_assigned_person_list".equals(pTag)) {
                try {
                    // getJSONArray throws when "mlist" is missing. The catch only prints the
                    // error, and the list on screen stays unchanged.
                    JSONArray items = pResult.getJSONArray("mlist");
                    Gson gson = new Gson();
                    // This local users hides the field of the same name, so the existing admins
                    // are reached below as this.users.
                    List<UserModel> users = gson.fromJson(items.toString(),
                            new CommunityAdminUserListType(this).getType());
                    if (users != null) {
                        for (UserModel userModel : users) {
                            String name = userModel.getName();
                            userModel.setNamePinyin(PinyinUtils.getInstance().getPinyin(name));
                            // This check is always true here, because loadData only sends this
                            // request in mode 1.
                            if (mode == 1) {
                                for (int i = 0; i < this.users.size(); i++) {
                                    if (userModel.getUid() == this.users.get(i).getUid()) {
                                        userModel.setChoosed(1);
                                    }
                                }
                            }
                        }
                        Collections.sort(users, new UserPinyinComparator(this));
                    }
                    setContacts(users);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (pTag.equals("code_commit_person_list")) {
                ToastUtils.showToast(getString(R.string.text_work_choose_ok));
                finish();
            }

        } else if (pCode == -1) {
            ToastUtils.showToastRes(R.string.text_community_admin_error_toast1);
        } else if (pCode == -2) {
            ToastUtils.showToastRes(R.string.text_community_admin_error_toast2);
        }
    }
}
