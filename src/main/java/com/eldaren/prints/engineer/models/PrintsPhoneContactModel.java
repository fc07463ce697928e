/*
 * Mutable, serializable carrier for one address-book contact: a status flag, a display name and
 * its phone numbers, each set and read through plain accessors.
 */
package com.eldaren.prints.engineer.models;

import java.util.List;

import java.io.Serializable;

/**
 * 从手机通讯录选出的联系人，flag为-1表示读取失败
 */
public class PrintsPhoneContactModel implements Serializable {

    private int flag;
    private String name;
    /**
     * Stays null until setPhoneList runs, so an unset contact yields null, not an empty list.
     */
    private List<String> phoneList;

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public int getFlag() {
        return flag;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public List<String> getPhoneList() {
        return phoneList;
    }

    public void setPhoneList(List<String> phoneList) {
        this.phoneList = phoneList;
    }
}
