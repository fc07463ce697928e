/*
 * Splits a contact list into two parts, HouseKeeperGroupModel groups and UserModel friends, each
 * kept as the list it was given and printed through toString.
 */
package com.eldaren.prints.engineer.models.personservice;

import com.eldaren.prints.engineer.models.UserModel;

import java.io.Serializable;
import java.util.List;

public class ContactModel implements Serializable {
    /**
     * Either list is null until its setter runs, so callers must check for null before iterating.
     */
    private List<HouseKeeperGroupModel> group;
    private List<UserModel> friend;

    public List<UserModel> getFriend() {
        return friend;
    }

    public List<HouseKeeperGroupModel> getGroup() {
        return group;
    }

    public void setFriend(List<UserModel> friend) {
        this.friend = friend;
    }

    public void setGroup(List<HouseKeeperGroupModel> group) {
        this.group = group;
    }

    @Override
    public String toString() {
        return "ContactModel{" +
                "group=" + group +
                ", friend='" + friend +
                '}';
    }

}
