/*
 * Holds the contact rows for a lettered list and tells, for each row, its section and whether the
 * row opens or closes that section. The section is the char code of the row's pinyin, and the end
 * check treats a section as a run of adjacent rows.
 */
package com.eldaren.prints.engineer.models;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 按姓名拼音首字母分组的联系人列表，section为首字母的字符值，非A-Z的归入"#"
 */
public class ContactsModel {
    public static final String TAG = ContactsModel.class.getSimpleName();
    private List<UserModel> contactList = new ArrayList<>();

    /**
     * Walks forward from position while the section stays the same. With sections A,A,B, position
     * 1 steps to 2, backs up to 1 and is the end, while position 0 is not. A row without a section
     * counts as an end.
     */
    public boolean checkEndOfSection(int position) {
        boolean isEnd = false;
        int index = position;
        int ret = getContactsSectionForPosition(index);
        if (ret != -1) {
            while (ret == getContactsSectionForPosition(index)) {
                if (index == contactList.size() - 1) {
                    isEnd = true;
                    break;
                }
                index++;
            }
            if (position == --index) {
                isEnd = true;
            }
        } else {
            isEnd = true;
        }
        return isEnd;
    }

    /**
     * A row whose section is -1 is never first, since no char code equals -1.
     */
    public boolean checkFirstOfSection(int position) {
        int firstPosition = getContactsPositionForSection(getContactsSectionForPosition(position));
        return firstPosition == position;
    }

    public int getContactsCount() {
        return contactList.size();
    }

    public UserModel getItem(int position) {
        if (position >= getContactsCount()) {
            return null;
        }
        return contactList.get(position);
    }

    /**
     * The first row whose section is sectionIndex, -1 when there is none.
     */
    @SuppressLint("DefaultLocale")
    public int getContactsPositionForSection(int sectionIndex) {
        int ret = -1;
        for (int i = 0; i < contactList.size(); i++) {
            String data = contactList.get(i).getNamePinyin();
            if (TextUtils.isEmpty(data)) {
                continue;
            }
            // Anything other than exactly one letter A-Z, such as "BA" or "b", falls into "#".
            if (!data.matches("[A-Z]")) {
                data = "#";
            }
            if (data.toUpperCase().charAt(0) == sectionIndex) {
                ret = i;
                break;
            }
        }
        return ret;
    }

    /**
     * @return -1表示该位置无section 否则return section的字符
     */
    public int getContactsSectionForPosition(int position) {
        if (position < 0 || position >= contactList.size()) {
            return -1;
        }
        String data = contactList.get(position).getNamePinyin();
        if (TextUtils.isEmpty(data)) {
            return -1;
        }
        if (!data.matches("[A-Z]")) {
            data = "#";
        }
        // For example "B" gives 66 and "#" gives 35.
        return data.charAt(0);
    }

    /**
     * Keeps the caller's list; a null list is kept as an empty one.
     */
    public void setContactList(List<UserModel> list) {
        this.contactList = list == null ? new ArrayList<UserModel>() : list;
    }
}
