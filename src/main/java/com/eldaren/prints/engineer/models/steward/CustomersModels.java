/*
 * Keeps an ordered list of customer companies and answers section queries for an alphabetical
 * index. Each row's section character comes from its pinyin name. The check methods say whether a
 * row opens or closes its section. The lookups scan linearly for the first match or for the end of
 * a run, so they give meaningful answers only when rows of one section sit next to each other.
 */
package com.eldaren.prints.engineer.models.steward;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class CustomersModels {
    public static final String TAG = CustomersModels.class.getSimpleName();
    private List<CustomerCompanyModel> mCustomerCompanys = new ArrayList<>();

    public void addContact(CustomerCompanyModel model) {
        mCustomerCompanys.add(model);
    }

    /**
     * Walks forward from position while rows stay in the same section, and reaching the last row
     * counts as an end. Otherwise index stops one past the run, so the pre-decrement steps back to
     * the run's last row. Example with sections A,A,B and position 1: index moves to 2, where B
     * differs, then --index gives 1, which equals position, so the result is true. A row with no
     * section (-1) is always treated as an end.
     */
    public boolean checkEndOfSection(int position) {
        boolean isEnd = false;
        int index = position;
        int ret = getSectionForPosition(index);
        if (ret != -1) {
            while (ret == getSectionForPosition(index)) {
                if (index == mCustomerCompanys.size() - 1) {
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
     * A row is first when the earliest row carrying its section character is that row itself.
     */
    public boolean checkFirstOfSection(int position) {
        boolean isFirst = false;
        // If the section is -1, this gives -1 and the result is false.
        int fisrtPosition = getPositionForSection(getSectionForPosition(position));
        if (fisrtPosition == position) {
            isFirst = true;
        }
        return isFirst;
    }

    public void clearnContactsList() {
        if (mCustomerCompanys != null) {
            mCustomerCompanys.clear();
        }
    }

    public int getContactsCount() {
        return mCustomerCompanys.size();
    }

    public CustomerCompanyModel getItem(int position) {
        // A position at or past the end gives null instead of an exception.
        if (position >= getContactsCount()) {
            return null;
        }
        return mCustomerCompanys.get(position);
    }

    @SuppressLint("DefaultLocale")
    public int getPositionForSection(int sectionIndex) {
        int ret = -1;
        for (int i = 0; i < mCustomerCompanys.size(); i++) {
            String data = mCustomerCompanys.get(i).getNamePinyin();
            if (TextUtils.isEmpty(data)) {
                // A row with an empty pinyin has no section, so it is skipped.
                continue;
            }
            // Only a one-character uppercase pinyin keeps its own letter. Longer or lowercase
            // values fall into '#'.
            if (!data.matches("[A-Z]")) {
                data = "#";
            }
            // sectionIndex is compared as a char code, so callers pass values such as 'A' or '#'
            // as returned by getSectionForPosition.
            if (data.toUpperCase().charAt(0) == sectionIndex) {
                ret = i;
                break;
            }
        }
        return ret;
    }

    /**
     * @param position
     * @return -1表示该位置无section 否则return section的字符
     */
    public int getSectionForPosition(int position) {
        // Out-of-range positions and empty pinyin both report -1, which the check methods read as
        // no section.
        if (position >= mCustomerCompanys.size()) {
            return -1;
        }
        String data = mCustomerCompanys.get(position).getNamePinyin();

        if (null == data || data.length() <= 0) {
            return -1;
        }

        if (!data.matches("[A-Z]")) {
            data = "#";
        }

        // The char is widened to int, so 'A' gives 65 and '#' gives 35.
        return data.charAt(0);
    }

    public void setContactList(List<CustomerCompanyModel> list) {
        // Adopts the caller's list instance, so later addContact and clearnContactsList calls
        // change that same list.
        this.mCustomerCompanys = list;
    }
}
