/*
 * Orders users by their stored pinyin string, with "@" sorted before everything else, "#" after
 * everything else, and plain string comparison in all other cases. compare casts both arguments to
 * UserModel.
 */
package com.eldaren.prints.engineer.ui.select_contract;

import com.eldaren.prints.engineer.models.UserModel;

import java.util.Comparator;

public class UserPinyinComparator implements Comparator {
    final AddChatContractActivity activity;

    public UserPinyinComparator(AddChatContractActivity activity) {
        this.activity = activity;
    }

    /**
     * Equal strings return 0 before the special cases are checked, so two "#" entries tie.
     * Example: "@" against "a" gives -1, "a" against "#" gives -1, and "b" against "a" gives a
     * positive value.
     */
    public int compareByPinyin(UserModel user0, UserModel user1) {
        if (user0.getNamePinyin().equals(user1.getNamePinyin())) {
            return 0;
        } else if (user0.getNamePinyin().equals("@")
            || user1.getNamePinyin().equals("#")) {
            return -1;
        } else if (user0.getNamePinyin().equals("#")
            || user1.getNamePinyin().equals("@")) {
            return 1;

        } else {
            return user0.getNamePinyin().compareTo(user1.getNamePinyin());

        }
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareByPinyin((UserModel) lhs, (UserModel) rhs);
    }

}
