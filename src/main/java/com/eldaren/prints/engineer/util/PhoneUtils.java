/*
 * Phone helpers for screens. They hand a number to the system dialer and check the shape of a
 * mainland mobile number. They also read a picked contact's name and numbers through two
 * content-resolver queries, where the first gives the contact id that keys the second.
 */
package com.eldaren.prints.engineer.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.models.PrintsPhoneContactModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 拨打电话、读取通讯录联系人和校验手机号
 */
public class PhoneUtils {

    /**
     * 打开拨号界面并填入号码，由用户确认拨出；号码为空时只提示
     */
    public static void callPhone(Activity activity, String phone) {
        if (activity == null) {
            return;
        }
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showToastRes(R.string.text_no_phone_number);
            return;
        }
        // ACTION_DIAL only fills in the dialer, so no call permission is needed; surrounding
        // spaces are trimmed first.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone.trim()));
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // Without an app to handle the dial intent, the tap only logs.
            e.printStackTrace();
        }
    }

    /**
     * 同callPhone(Activity, String)；name是联系人的名字，拨号界面只接收号码
     */
    public static void callPhone(Activity activity, String name, String phone) {
        callPhone(activity, phone);
    }

    /**
     * 中国大陆手机号：11位、1开头，可带+86或86前缀，忽略空格和短横线
     */
    public static boolean isValidPhone(String phone) {
        if (TextUtils.isEmpty(phone)) {
            return false;
        }
        // Spaces and dashes are dropped before matching, so "+86 130-0000-0000" is checked as
        // +8613000000000 and passes, while twelve digits after the prefix fail.
        return phone.replaceAll("[\\s-]", "").matches("^(\\+?86)?1\\d{10}$");
    }

    /**
     * 读取通讯录选择结果中的姓名和全部号码。联系人不存在时返回null，没有读取权限时flag为-1
     */
    public static PrintsPhoneContactModel readContact(Context context, Uri contactUri) {
        if (context == null || contactUri == null) {
            return null;
        }
        PrintsPhoneContactModel model = null;
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(contactUri,
                    new String[]{ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME}, null, null, null);
            // No row, or no cursor, leaves model null, which is what callers get for a missing
            // contact.
            if (cursor != null && cursor.moveToFirst()) {
                String contactId = cursor.getString(0);
                model = new PrintsPhoneContactModel();
                model.setName(cursor.getString(1));
                List<String> phones = new ArrayList<String>();
                // Numbers are looked up by the id from the first row; empty entries are skipped
                // and spaces and dashes removed, so the list may be empty.
                Cursor phoneCursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                        new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER},
                        ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{contactId}, null);
                if (phoneCursor != null) {
                    while (phoneCursor.moveToNext()) {
                        String number = phoneCursor.getString(0);
                        if (!TextUtils.isEmpty(number)) {
                            phones.add(number.replaceAll("[\\s-]", ""));
                        }
                    }
                    phoneCursor.close();
                }
                model.setPhoneList(phones);
            }
        } catch (SecurityException e) {
            // Any partly read model is replaced by a fresh one whose only set field is the flag.
            model = new PrintsPhoneContactModel();
            model.setFlag(-1);
        } finally {
            // The outer cursor is closed whether the read succeeded or threw.
            if (cursor != null) {
                cursor.close();
            }
        }
        return model;
    }
}
