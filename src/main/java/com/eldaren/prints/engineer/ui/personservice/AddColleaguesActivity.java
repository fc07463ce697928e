/*
 * Lets the current user invite a colleague into their company, either by picking a phone contact
 * or by sharing an invite link to WeChat or QQ. loadData reads the stored current user, keeps its
 * company id and wires the three tap targets, and closes the screen when no user is stored.
 * Tapping the contacts entry requests the contacts permission; a granted result opens the system
 * contact picker with request code 1. The picked contact is reduced to its valid numbers: a single
 * number is invited at once, while several are offered in a selection dialog whose choice comes
 * back through onPhoneSelected. Every path to an invite sets selectedPhone first, because
 * sendColleagueInvite submits that field together with companyId.
 */
package com.eldaren.prints.engineer.ui.personservice;

import android.Manifest;
import android.content.Intent;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.View;

import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.adapter.AutoCompleteAdapter;
import com.eldaren.prints.engineer.common.AppUrls;
import com.eldaren.prints.engineer.common.ServerRequests;
import com.eldaren.prints.engineer.database.PrintsDatabaseHelper;
import com.eldaren.prints.engineer.models.PrintsPhoneContactModel;
import com.eldaren.prints.engineer.models.UserModel;
import com.eldaren.prints.engineer.ui.dialogs.DialogFactory;
import com.eldaren.prints.engineer.util.AlertHelper;
import com.eldaren.prints.engineer.util.PhoneUtils;
import com.eldaren.prints.engineer.util.ShareHelper;
import com.eldaren.prints.engineer.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class AddColleaguesActivity extends PersonActivity implements View.OnClickListener {
    private com.orhanobut.dialogplus.DialogPlus phoneSelectDialog;
    private String contactName, selectedPhone;
    private int companyId;

    private UserModel currentUser;

    /**
     * Called when a number is chosen in the selection dialog. The dialog is dismissed first, and
     * an exception thrown while dismissing is only printed. A null item sends no invite. The item
     * becomes the phone through toString, so the adapter items must be the number strings set in
     * handleContact.
     */
    final void onPhoneSelected(com.orhanobut.dialogplus.DialogPlus dialog, Object Data, View view, int position) {
        try {
            phoneSelectDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (Data != null) {
            selectedPhone = Data.toString();
            sendColleagueInvite();
        }
    }

    /**
     * Checks the picked contact in stages and stops at the first failure with a toast: a null
     * contact, a flag of -1 (a permission read error), no numbers at all, or no number that passes
     * PhoneUtils.isValidPhone. For example, numbers ["abc", "13800000000"] where only the second
     * passes leave a one-item list, so the invite goes out without a dialog.
     */
    private void handleContact(PrintsPhoneContactModel contact) {
        if (contact == null) {//contact is null
            ToastUtils.showToastRes(R.string.text_choose_contact_not_exists);
        } else {
            //noinspection WrongConstant,WrongConstant
            if (-1 == contact.getFlag()) {
                ToastUtils.showToastRes(R.string.text_read_contact_permission_error);
            } else {
                List<String> phones = contact.getPhoneList();
                if (phones == null || phones.size() == 0) {
                    ToastUtils.showToastRes(R.string.text_no_phone_number);
                } else {
                    List<String> phoneList = new ArrayList<>();
                    for (String phone : phones) {
                        if (PhoneUtils.isValidPhone(phone)) {
                            phoneList.add(phone);
                        }
                    }
                    if (phoneList.size() == 0) {
                        ToastUtils.showToastRes(R.string.text_no_phone_number);
                    } else {
                        // The contact keeps only the valid numbers, and contactName falls back to
                        // an empty string when the name is empty.
                        contact.setPhoneList(phoneList);
                        String name = contact.getName();
                        contactName = TextUtils.isEmpty(name) ? "" : name;
                        if (phoneList.size() == 1) {
                            selectedPhone = phoneList.get(0);
                            sendColleagueInvite();
                        } else {
                            AutoCompleteAdapter adapter = new AutoCompleteAdapter(this, R.layout.view_selected_user_phone_item);
                            adapter.setItems(phoneList);
                            // The dialog's listener routes the chosen item back into
                            // onPhoneSelected, and the dialog is kept in phoneSelectDialog so that
                            // method can dismiss it.
                            phoneSelectDialog = DialogFactory.buildAdapterDialog(this, R.string.text_select_phone_number, adapter,
                                    ColleagueActionListener.create(this), true);
                            phoneSelectDialog.show();
                        }
                    }
                }
            }
        }
    }

    /**
     * Receives the result of the READ_CONTACTS request made in onClick. Request code 1 here must
     * match the case handled in onActivityResult.
     */
    void onContactPermissionResult(Boolean granted) {
        if (granted) {
            Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
            startActivityForResult(intent, 1);
        } else {
            AlertHelper.showOkByResId(this, R.string.text_open_contact_permission, R.string.text_open_app_permission, null);
        }
    }

    /**
     * 发送邀请
     */
    private void sendColleagueInvite() {
        showWaitingDailog(false);
        // Submits selectedPhone with the company id read in loadData, and AddColleaguesCallback
        // receives the response.
        ServerRequests.submitPhoneCompany(this, 1, selectedPhone, companyId, new AddColleaguesCallback(this), "");
    }

    @Override
    protected void initContent() {
        setContentView(R.layout.activity_add_colleagues);
        setPrintsTitleWithBack(R.string.text_add_colleagues_title);
    }

    @Override
    protected void loadData() {
        currentUser = PrintsDatabaseHelper.getInstance().getUserInfoDao().getCurrentUser();
        // Without a stored user the activity finishes before any click handler is attached, so
        // onClick only runs when currentUser is set.
        if (currentUser == null) {
            ToastUtils.showToastRes(R.string.text_add_colleagues_dberror);
            finish();
            return;
        }
        companyId = currentUser.getCompanyid();
        findViewById(R.id.vg_1).setOnClickListener(this);
        findViewById(R.id.vg_2).setOnClickListener(this);
        findViewById(R.id.vg_3).setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                // Only a confirmed pick is read; a cancelled picker returns without RESULT_OK and
                // nothing happens.
                if (resultCode == RESULT_OK) {
                    //noinspection WrongConstant
                    handleContact(PhoneUtils.readContact(this, data.getData()));
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.vg_1://读取通信录
                com.tbruyelle.rxpermissions.RxPermissions.getInstance(this).request(new String[]{Manifest.permission.READ_CONTACTS})
                        .subscribe(ColleaguesResultAction.create(this));
                break;
            case R.id.vg_2://微信邀请
                UserModel currentUser = PrintsDatabaseHelper.getInstance().getUserInfoDao().getCurrentUser();
                if(currentUser != null){
                    // The invite link is INVITE_CLIENT_URL filled with the user's uid and company
                    // id. The QQ case below builds the same link and the same title.
                    ShareHelper.shareToWechat(this, String.format(AppUrls.INVITE_CLIENT_URL, this.currentUser.getUid(), this.currentUser.getCompanyid()),
                            getString(R.string.text_share_to_wechat_title_format, this.currentUser.getCompanyName()),
                            getString(R.string.text_share_to_wechat_des),
                            currentUser.getAv(), 0, 0);
                }
                break;
            case R.id.vg_3:
                String url = String.format(AppUrls.INVITE_CLIENT_URL, this.currentUser.getUid(), this.currentUser.getCompanyid());
                ShareHelper.shareToQQ(this, 0, getString(R.string.text_share_to_wechat_title_format, this.currentUser.getCompanyName()),
                        getString(R.string.text_share_to_wechat_des), null, url, null);
                break;
        }
    }
}
