/*
 * Lists the current user's company members with a letter sidebar and offers three ways to invite
 * someone: a WeChat share, a phone contact pick, or a copied link. On creation it reads the
 * current user from the local database, sets up the list and requests the members from the server.
 * The activity itself is the ApiCallback for both its requests, and the tag,
 * get_company_member_list or request_send_msg, decides how onSuccess reacts. A picked contact is
 * filtered to valid numbers: a single number is sent at once, while several open a chooser dialog
 * first.
 */
package com.eldaren.prints.engineer.ui.approve;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnItemClickListener;
import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.adapter.AutoCompleteAdapter;
import com.eldaren.prints.engineer.adapter.ContactsAdapter;
import com.eldaren.prints.engineer.common.AppUrls;
import com.eldaren.prints.engineer.common.ServerRequests;
import com.eldaren.prints.engineer.database.PrintsDatabaseHelper;
import com.eldaren.prints.engineer.models.ContactsModel;
import com.eldaren.prints.engineer.models.PrintsPhoneContactModel;
import com.eldaren.prints.engineer.models.UserModel;
import com.eldaren.prints.engineer.net.ApiCallback;
import com.eldaren.prints.engineer.ui.BaseActivity;
import com.eldaren.prints.engineer.ui.dialogs.DialogFactory;
import com.eldaren.prints.engineer.ui.view.ContactSelectCallback;
import com.eldaren.prints.engineer.ui.view.SideBar;
import com.eldaren.prints.engineer.update.Navigator;
import com.eldaren.prints.engineer.util.PhoneUtils;
import com.eldaren.prints.engineer.util.ShareHelper;
import com.eldaren.prints.engineer.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 邀请页面，显示公司成员列表
 */
public class InviteActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, ApiCallback {
    private ListView memberList;
    /**
     * Wrapper handed to the adapter. Its list is replaced on every successful member load.
     */
    private ContactsModel contacts = new ContactsModel();
    private ContactsAdapter memberAdapter;


    private UserModel user;
    /**
     * Phone chooser, rebuilt each time a picked contact has more than one valid number.
     */
    private DialogPlus selectDialog;
    /**
     * Number of the most recent invite, set before each invite request.
     */
    private String selectedPhone;
    /**
     * Name of the picked contact, or an empty string when the contact has none.
     */
    private String contactName;
    private ClipboardManager clipboard;
    /**
     * Company id of the current user, used by both the member query and the invite requests.
     */
    private int companyId;

    /**
     * Must run after setContentView. It assumes a current user exists in the database, and it
     * reads companyId before loadMembers, which needs it.
     */
    private void initViews() {
        findViewById(R.id.back_iv).setOnClickListener(this);
        findViewById(R.id.invite_weichat).setOnClickListener(this);
        findViewById(R.id.invite_address).setOnClickListener(this);
        findViewById(R.id.invite_link).setOnClickListener(this);
        memberList = (ListView) findViewById(R.id.company_member_list);
        memberAdapter = new ContactsAdapter(this, 0);
        memberList.setAdapter(memberAdapter);
        memberList.setOnItemClickListener(this);
        TextView indexTextView = (TextView) findViewById(R.id.index_tv);
        SideBar sideBarView = (SideBar) findViewById(R.id.sidebar);
        sideBarView.setTextView(indexTextView);
        // Touching a letter on the sidebar scrolls the list to that section.
        sideBarView.setOnTouchingLetterChangedListener(new ContactSelectCallback() {
            @Override
            public void onLetterChanged(String s) {
                scrollToSection(s);
            }
        });
        clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        user = PrintsDatabaseHelper.getInstance().getUserInfoDao()
                .getCurrentUser();
        companyId = user.getCompanyid();
        loadMembers();
    }

    /**
     * Called from the phone chooser. The dialog is dismissed first, and any exception from dismiss
     * is only logged, so the invite still goes out. The item's toString is used as the phone
     * number.
     */
    final void sendInviteToSelected(DialogPlus actionSheetDialog, Object item,
                                      View view, int position) {
        try {
            selectDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (item != null) {
            selectedPhone = item.toString();
            // Type 1 with tag request_send_msg. The reply arrives in onSuccess.
            ServerRequests.submitPhoneCompany(this, 1, selectedPhone, companyId,
                    this, "request_send_msg");
        }
    }

    /**
     * Rejects a null contact and a flag of -1 separately, each with its own toast, then keeps only
     * numbers that pass PhoneUtils.isValidPhone. For example, numbers [a, b, c] where only a and c
     * are valid leave [a, c], so the chooser opens with two entries. If only a were valid, it
     * would be sent directly.
     */
    private void handleContactPicked(PrintsPhoneContactModel contact) {
        if (contact == null) {
            ToastUtils.showToastRes(R.string.text_choose_contact_not_exists);
        } else if (-1 == contact.getFlag()) {
            ToastUtils.showToastRes(R.string.text_read_contact_permission_error);
        } else {
            List<String> phones = contact.getPhoneList();
            if (phones == null || phones.size() == 0) {
                ToastUtils.showToastRes(R.string.text_no_phone_number);
                return;
            }
            List<String> validPhones = new ArrayList<>();
            for (String p : phones) {
                if (PhoneUtils.isValidPhone(p)) {
                    validPhones.add(p);
                }
            }
            if (validPhones.size() == 0) {
                ToastUtils.showToastRes(R.string.text_no_phone_number);
                return;
            }
            // The contact's phone list is replaced by the filtered one.
            contact.setPhoneList(validPhones);
            String name = contact.getName();
            if (TextUtils.isEmpty(name)) {
                name = "";
            }
            contactName = name;
            if (validPhones.size() == 1) {
                selectedPhone = validPhones.get(0);
                ServerRequests.submitPhoneCompany(this, 1, selectedPhone, companyId,
                        this, "request_send_msg");
            } else {
                AutoCompleteAdapter autoCompleteAdapter = new AutoCompleteAdapter(
                        this, R.layout.view_selected_user_phone_item);
                autoCompleteAdapter.setItems(validPhones);
                selectDialog = DialogFactory.buildAdapterDialog(this,
                        R.string.text_select_phone_number,
                        autoCompleteAdapter,
                        new OnItemClickListener() {
                            @Override
                            public void onItemClick(DialogPlus actionSheetDialog,
                                                     Object o, View view, int i) {
                                sendInviteToSelected(actionSheetDialog, o,
                                        view, i);
                            }
                        }, true);
                selectDialog.show();
            }
        }
    }

    /**
     * Only the first character of the sidebar letter is used. A position of -1 leaves the list
     * where it is.
     */
    private void scrollToSection(String sectionStr) {
        char section = sectionStr.charAt(0);
        int pos = memberAdapter.getPositionForSection(section);
        if (pos != -1) {
            memberList.setSelection(pos);
        }
    }

    /**
     * A null list leaves the current contents unchanged.
     */
    private void showMembers(List<UserModel> members) {
        if (members != null) {
            contacts.setContactList(members);
            memberAdapter.setContacts(contacts);
        }
    }

    /**
     * Shows a waiting dialog, which both onSuccess and onError close.
     */
    private void loadMembers() {
        showDialog(R.string.text_dialog_waiting, false);
        ServerRequests.queryGroupMembers(this, companyId, 0,
                this, "get_company_member_list");
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Request code 1 is the contact pick started by the invite_address button. Canceled picks
        // are ignored.
        switch (requestCode) {
            case 1:
                if (resultCode == RESULT_OK) {
                    PrintsPhoneContactModel model = PhoneUtils.readContact(
                            this, intent.getData());
                    handleContactPicked(model);
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // A fresh database read checks that a current user exists and supplies the avatar. The
            // URL is formatted with the uid and company id, and the title with the company name,
            // both taken from the user field loaded in initViews.
            case R.id.invite_weichat: {
                UserModel model = PrintsDatabaseHelper.getInstance().getUserInfoDao()
                        .getCurrentUser();
                if (model != null) {
                    String shareUrl = String.format(AppUrls.INVITE_CLIENT_URL,
                            user.getUid(), user.getCompanyid());
                    String shareTitle = getString(R.string.text_share_to_wechat_title_format,
                            user.getCompanyName());
                    ShareHelper.shareToWechat(this, shareUrl, shareTitle,
                            getString(R.string.text_share_to_wechat_des), model.getAv(), 0, 0);
                }
                break;
            }
            case R.id.invite_address:
                // Opens the system contact picker. The result returns to onActivityResult with
                // request code 1.
                Intent nI = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);

                startActivityForResult(nI, 1);
                break;
            case R.id.invite_link: {
                // The copied link is formatted with the uid only, whereas the WeChat share URL
                // also carries the company id.
                String shareUrl = String.format(AppUrls.INVITE_CLIENT_PAGE_URL, user.getUid());
                ClipData clip = ClipData.newPlainText("", shareUrl);
                clipboard.setPrimaryClip(clip);
                ToastUtils.showToastRes(R.string.text_copied_success);
                break;
            }
            case R.id.back_iv:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite);
        initViews();
    }

    @Override
    public void onError() {
        closeDialog();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tapped item is read from the list's adapter at that position, and its uid opens the
        // person detail.
        ListAdapter adapter = (ListAdapter) parent.getAdapter();
        UserModel userModel = (UserModel) adapter.getItem(position);
        if (userModel != null) {
            Navigator.startPersonDetail(this, userModel.getUid(), 0);
        }
    }

    @Override
    public void onSuccess(JSONObject response, int statusCode, String statusMsg, String tag) {
        // Every reply closes the dialog first, whatever its tag.
        closeDialog();
        if (statusCode == 0) {
            if ("get_company_member_list".equals(tag)) {
                // The member list is not parsed from the response. Unassigned members are read
                // from the local department contact table instead.
                List<UserModel> members = PrintsDatabaseHelper
                        .getInstance().getDepartmentContactDao().queryUnassigned();
                showMembers(members);
            } else if ("request_send_msg".equals(tag)) {
                ToastUtils.showToastRes(R.string.text_invite_send_successful);
            }
        } else {
            // A server message takes priority. Only when it is null does the tag choose a fallback
            // toast.
            if (statusMsg != null) {
                ToastUtils.showToast(statusMsg);
            } else {
                if ("get_company_member_list".equals(tag)) {
                    ToastUtils.showToastRes(R.string.text_get_company_member_failed);
                } else if ("request_send_msg".equals(tag)) {
                    ToastUtils.showToastRes(R.string.text_invite_send_failed);
                }
            }
        }
    }
}
