/*
 * A profile hub screen. It shows the stored user's avatar, name, approval state and id, and
 * launches the customer, assistant, settings and user-info screens. initViews draws from the local
 * database at once. Each onResume re-requests user info, and a successful reply redraws from the
 * database. The invite dialog can share an invite link, copy a download link, or pick a contact. A
 * picked contact's valid phone numbers are sent to the server, either directly when there is one
 * or through a selection dialog when there are several.
 */
package com.eldaren.prints.engineer.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.orhanobut.dialogplus.DialogPlus;
import com.eldaren.prints.engineer.MyApplication;
import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.adapter.AutoCompleteAdapter;
import com.eldaren.prints.engineer.common.AppUrls;
import com.eldaren.prints.engineer.common.ImageLoader;
import com.eldaren.prints.engineer.common.ServerRequests;
import com.eldaren.prints.engineer.database.PrintsDatabaseHelper;
import com.eldaren.prints.engineer.models.PrintsPhoneContactModel;
import com.eldaren.prints.engineer.models.UserModel;
import com.eldaren.prints.engineer.net.ApiCallback;
import com.eldaren.prints.engineer.ui.dialog.InviteDialog;
import com.eldaren.prints.engineer.ui.dialogs.DialogFactory;
import com.eldaren.prints.engineer.ui.assistance.ServiceAssistantActivity;
import com.eldaren.prints.engineer.ui.mall.NiceNoteActivity;
import com.eldaren.prints.engineer.ui.personservice.DevelopCustomerActivity;
import com.eldaren.prints.engineer.ui.personservice.PersonCardNewActivity;
import com.eldaren.prints.engineer.ui.steward.CustomerListActivity;
import com.eldaren.prints.engineer.update.Navigator;
import com.eldaren.prints.engineer.util.PhoneUtils;
import com.eldaren.prints.engineer.util.ShareHelper;
import com.eldaren.prints.engineer.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class UserSettingActivity extends BaseActivity implements View.OnClickListener, ApiCallback {
    private ImageView avatarView;
    private TextView nameView, companyNameView, userIdView, notReportCountView;
    private RelativeLayout settingsLayout;
    private LinearLayout assistanceLayout;
    private LinearLayout invitationLayout;
    private InviteDialog inviteDialog;
    /**
     * Assigned in refreshUserInfo once a current user is found; copyDownloadUrl depends on it.
     */
    private ClipboardManager clipboardManager;
    private String selectedName;
    /**
     * Holds the last number sent with "request_send_msg", whether it was picked from the dialog or
     * was the only valid one.
     */
    private String selectedPhone;

    private DialogPlus phoneSelectDialog;
    //显示我的入账信息
    private TextView accountCashView, companyAccountCashView;

    /**
     * Copies the fixed download link as plain text, confirms with a toast and closes the invite
     * dialog.
     */
    void copyDownloadUrl(View v) {
        ClipData clipData = ClipData.newPlainText("", "http://www.download-site.example/download/indexserver.html");
        clipboardManager.setPrimaryClip(clipData);
        ToastUtils.showToastRes(R.string.text_copied_success);
        inviteDialog.dismiss();
    }

    /**
     * Item click handler for the phone selection dialog. The item's toString() is used as the
     * number. A failure while dismissing is only logged, so the submit still runs.
     */
    final void onPhoneChosen(DialogPlus dialog, Object item, View view, int position) {
        try {
            phoneSelectDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (item != null) {
            selectedPhone = item.toString();
            ServerRequests.submitPhoneCompany(this, 0, selectedPhone, 0, this, "request_send_msg");
        }
    }

    /**
     * Checks the picked contact in order: missing contact, then a permission flag of -1, then no
     * numbers. Each case shows its own toast and stops.
     */
    private void handleContact(PrintsPhoneContactModel phoneContact) {
        if (phoneContact == null) {
            ToastUtils.showToastRes(R.string.text_choose_contact_not_exists);
            return;
        }
        if (-1 == phoneContact.getFlag()) {
            ToastUtils.showToastRes(R.string.text_read_contact_permission_error);
            return;
        }
        List<String> phoneList = phoneContact.getPhoneList();
        if (phoneList == null || phoneList.size() == 0) {
            ToastUtils.showToastRes(R.string.text_no_phone_number);
        } else {
            // Keeps only numbers that PhoneUtils.isValidPhone accepts and writes the filtered list
            // back into the contact. For example, three numbers of which two pass open a dialog
            // listing the two, while exactly one passing number is submitted without asking.
            List<String> tempPhoneList = new ArrayList<>();
            for (String v : phoneList) {
                if (PhoneUtils.isValidPhone(v)) {
                    tempPhoneList.add(v);
                }
            }
            if (tempPhoneList.size() == 0) {
                ToastUtils.showToastRes(R.string.text_no_phone_number);
                return;
            }
            phoneContact.setPhoneList(tempPhoneList);
            String name = phoneContact.getName();
            selectedName = TextUtils.isEmpty(name) ? "" : name;
            if (tempPhoneList.size() == 1) {
                selectedPhone = tempPhoneList.get(0);
                ServerRequests.submitPhoneCompany(this, 0, selectedPhone, 0, this, "request_send_msg");
            } else {
                AutoCompleteAdapter adapter = new AutoCompleteAdapter(this, R.layout.view_selected_user_phone_item);
                adapter.setItems(tempPhoneList);
                phoneSelectDialog = DialogFactory.buildAdapterDialog(this, R.string.text_select_phone_number,
                        adapter, this::onPhoneChosen, true);
                phoneSelectDialog.show();
            }
        }

    }

    /**
     * Fills the invite URL format with the user's uid and company id, passes the avatar as the
     * share image, then closes the invite dialog.
     */
    final void shareToWechat(UserModel user, View v) {
        ShareHelper.shareToWechat(UserSettingActivity.this, String.format(AppUrls.INVITE_CLIENT_URL,
                user.getUid(), user.getCompanyid()), getString(R.string.text_share_to_wechat_title_format),
                getString(R.string.text_share_to_wechat_des), user.getAv(), 0, 0);
        inviteDialog.dismiss();
    }

    /**
     * The picked contact comes back under request code 1, where onActivityResult reads it and
     * hands it to handleContact.
     */
    final void pickContact(View v) {
        Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
        startActivityForResult(intent, 1);
        inviteDialog.dismiss();
    }

    private void initViews() {
        setPrintsTitle(R.string.text_set);
        findViewById(R.id.back_iv).setOnClickListener(this);
        findViewById(R.id.user_info_layout).setOnClickListener(this);
        findViewById(R.id.menu_settings_layout).setOnClickListener(this);
        findViewById(R.id.menu_explore_custom_layout).setOnClickListener(this);
        findViewById(R.id.menu_assistance_layout).setOnClickListener(this);
        findViewById(R.id.menu_custom_invitation_layout).setOnClickListener(this);
        findViewById(R.id.menu_customer_management_layout).setOnClickListener(this);
        findViewById(R.id.menu_add_custom_friend_layout).setOnClickListener(this);

        settingsLayout = (RelativeLayout) findViewById(R.id.menu_settings_layout);
        assistanceLayout = (LinearLayout) findViewById(R.id.menu_assistance_layout);
        invitationLayout = (LinearLayout) findViewById(R.id.menu_custom_invitation_layout);

        avatarView = (ImageView) findViewById(R.id.user_icon_iv);
        nameView = (TextView) findViewById(R.id.user_name_tv);
        companyNameView = (TextView) findViewById(R.id.user_company_name_tv);
        userIdView = (TextView) findViewById(R.id.user_id_tv);
        notReportCountView = (TextView) findViewById(R.id.not_report_count_tv);
        accountCashView = (TextView) findViewById(R.id.account_cash_tv);
        companyAccountCashView = (TextView) findViewById(R.id.company_account_cash_tv);
        refreshUserInfo();
    }

    /**
     * Reads the current user from the database and does nothing if none is stored. An empty name
     * shows a prompt string, and an unapproved user gets the not-approved text instead of a
     * company name. Formatting the id is wrapped in try so a failure there only logs and the rest
     * still runs.
     */
    public void refreshUserInfo() {
        UserModel user = PrintsDatabaseHelper.getInstance().getUserInfoDao().getCurrentUser();
        if (user != null) {
            ImageLoader.getInstance().loadAvatar(user.getAv(), avatarView, R.mipmap.icon_default_user_avatar,
                    R.mipmap.icon_default_user_avatar, true);
            if (TextUtils.isEmpty(user.getName())) {
                nameView.setText(R.string.text_go_pass_user_name);
            } else {
                nameView.setText(user.getName());
            }
            UserModel currentUser = PrintsDatabaseHelper.getInstance().getUserInfoDao().getCurrentUser();
            if (currentUser != null) {
                if (!currentUser.isApproved()) {
                    companyNameView.setText(R.string.text_no_pass_approve);
                } else {
                    companyNameView.setText(user.getCompanyName());
                }
                try {
                    String userId = MyApplication.getInstance().getString(R.string.text_user_id, user.getUid());
                    userIdView.setText(userId);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                //需要隐藏，显示的处理
                updateMenuVisibility();
            }
        }
    }

    /**
     * refreshUserInfo calls this after confirming a current user exists, since the model is
     * dereferenced without a check. Both branches set the same visibility, so the invitation row
     * stays hidden whatever the approval state.
     */
    public void updateMenuVisibility() {
        UserModel user = PrintsDatabaseHelper.getInstance().getUserInfoDao().getCurrentUser();
        if (!user.isApproved()) {
            assistanceLayout.setVisibility(View.VISIBLE);
            settingsLayout.setVisibility(View.VISIBLE);
            invitationLayout.setVisibility(View.GONE);
        } else {
            assistanceLayout.setVisibility(View.VISIBLE);
            settingsLayout.setVisibility(View.VISIBLE);
            invitationLayout.setVisibility(View.GONE);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    // Request code 1 is the contact picker started by pickContact; the contact URI
                    // is in data.getData().
                    PrintsPhoneContactModel phoneContact = PhoneUtils.readContact(UserSettingActivity.this, data.getData());
                    handleContact(phoneContact);
                    break;
                case 111:
                    startActivity(new Intent(this, NiceNoteActivity.class));
                    break;
                // Code 2 comes back from SettingsActivity. RESULT_OK there also closes this
                // screen.
                case 2:
                    finish();
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.user_info_layout:
                Intent intent = new Intent(this, UserInfoActivity.class);
                startActivity(intent);
                break;
            case R.id.menu_customer_management_layout:
                //客户管理
                Intent intent1 = new Intent(this, CustomerListActivity.class);
                startActivity(intent1);
                break;
            case R.id.menu_explore_custom_layout:
                //我的客户
                Intent intent2 = new Intent(this, DevelopCustomerActivity.class);
                startActivity(intent2);
                break;
            case R.id.menu_add_custom_friend_layout:
                //添加客户
                Intent intent5 = new Intent(this, PersonCardNewActivity.class);
                startActivity(intent5);
                break;
            case R.id.menu_custom_invitation_layout:
                // The invite dialog opens only when a stored user exists. The share action keeps
                // that same model for building the link.
                UserModel user = PrintsDatabaseHelper.getInstance().getUserInfoDao().getCurrentUser();
                if (user != null) {
                    inviteDialog = new InviteDialog(this, R.style.dialog_invite);
                    inviteDialog.setShareListener(v2 -> shareToWechat(user, v2))
                            .setCopyListener(this::copyDownloadUrl)
                            .setCancelListener(this::pickContact);
                    inviteDialog.show();
                }
                break;
            case R.id.menu_assistance_layout:
                Intent intent3 = new Intent(this, ServiceAssistantActivity.class);
                startActivity(intent3);
                break;
            case R.id.menu_settings_layout:
                Intent intent4 = new Intent(this, SettingsActivity.class);
                // Started for a result so that an OK from settings closes this screen too, via
                // case 2.
                startActivityForResult(intent4, 2);
                break;
            case R.id.back_iv:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_user);
        initViews();
    }

    @Override
    public void onError() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-requested on every resume so changes made in UserInfoActivity are redrawn when the
        // user returns.
        ServerRequests.requestUserInfo(this, this, "get_user_info");
    }

    @Override
    public void onSuccess(JSONObject object, int errorCode, String message, String requestTag) {
        if (errorCode == 0) {
            if ("get_user_info".equals(requestTag)) {
                refreshUserInfo();
            } else if ("get_service_assistant".equals(requestTag)) {
                // group_id defaults to 0 when the reply lacks it, and the chat is opened with that
                // value.
                int groupId = 0;
                try {
                    if (object.has("group_id")) {
                        groupId = object.getInt("group_id");
                    }
                    Navigator.openRecvInfoChatContext(this, groupId, 1, 4, groupId, (String) null);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else {
            // On failure the server message, or a generic error, is always shown.
            // "get_service_assistant" also adds a second toast chosen by error code: -1, -2 or
            // anything else.
            if (TextUtils.isEmpty(message)) {
                ToastUtils.showToastRes(R.string.text_server_error);
            } else {
                ToastUtils.showToast(message);
            }
            if ("get_service_assistant".equals(requestTag)) {
                if (errorCode == -1) {
                    ToastUtils.showToastRes(R.string.text_mall_error1);
                } else if (errorCode == -2) {
                    ToastUtils.showToastRes(R.string.text_no_assistance);
                } else {
                    ToastUtils.showToastRes(R.string.text_server_error);
                }
            }
        }
    }
}
