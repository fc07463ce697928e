/*
 * Orders UserModel entries by their namePinyin key: "@" keys sort before all others, "#" keys sort
 * after all others, and the remaining keys sort by String.compareTo.
 */
package com.eldaren.prints.engineer.ui.create_work;

import com.eldaren.prints.engineer.models.UserModel;

import java.util.Comparator;

public class UserPinyinComparator implements Comparator {

    final ChoosePersonActivity activity;

    public UserPinyinComparator(ChoosePersonActivity activity) {
        this.activity = activity;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        // This is a raw Comparator, so any argument that is not a UserModel throws
        // ClassCastException.
        return compareModels((UserModel) lhs, (UserModel) rhs);
    }

    public int compareModels(UserModel u1, UserModel u2) {
        // Equal keys compare as 0, so two "@" or two "#" entries keep a consistent order.
        if (u1.getNamePinyin().equals(u2.getNamePinyin())) {
            return 0;
        } else if (u1.getNamePinyin().equals("@") || u2.getNamePinyin().equals("#")) {
            return -1;
        } else if (u1.getNamePinyin().equals("#") || u2.getNamePinyin().equals("@")) {
            return 1;
        } else {
            // Ordinary keys compare by UTF-16 code unit, so "Z" (90) sorts before "a" (97).
            return u1.getNamePinyin().compareTo(u2.getNamePinyin());
        }
    }
}
