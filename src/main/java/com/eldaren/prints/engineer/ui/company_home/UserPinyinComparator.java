/*
 * Orders users by their pinyin name string. "@" sorts before every other value and "#" after every
 * other value; all other names follow String.compareTo. The raw compare casts both arguments to
 * UserModel and throws ClassCastException for anything else.
 */
package com.eldaren.prints.engineer.ui.company_home;

import com.eldaren.prints.engineer.models.UserModel;

import java.util.Comparator;

public class UserPinyinComparator implements Comparator {

    final CommunityAdminActivity activity;
    public UserPinyinComparator(CommunityAdminActivity activity) {
        this.activity = activity;
    }

    /**
     * Both pinyin strings must be non-null, because equals is called on them. Equal strings return
     * 0 before the special cases, so two "#" users tie. For example, "#" against "B" fails the
     * first test and returns 1, and "@" against "#" returns -1.
     */
    public int comparePinyin(UserModel o1, UserModel o2) {

        if (o1.getNamePinyin().equals(o2.getNamePinyin())) {
            return 0;
        }

        //这两行代码使得不论升序还是降序，"#"始终排在最后面

        if (o1.getNamePinyin().equals("@")
                || o2.getNamePinyin().equals("#")) {
            return -1;
        } else if (o1.getNamePinyin().equals("#")
                || o2.getNamePinyin().equals("@")) {
            return 1;
        } else {
            return o1.getNamePinyin().compareTo(o2.getNamePinyin()); //正序
        }
    }

    @Override
    public int compare(Object o1, Object o2) {
        return comparePinyin((UserModel) o1, (UserModel) o2);
    }

}
