/*
 * Serializable device record. devid, sn, alias and mf_icon are read-only, while groupName and
 * namePinyin have setters so they can be assigned after the object is built.
 */
package com.eldaren.prints.engineer.models;

import java.io.Serializable;

/**
 * 设备
 */
public class MachineModel implements Serializable {

    private int devid;
    private String sn; //序列号
    private String alias; //备注
    private String mf_icon;
    private String groupName; //列表分组标题
    /**
     * namePinyin starts null and holds whatever setNamePinyin last stored; this class derives
     * nothing from the other fields.
     */
    private String namePinyin;

    public int getDevid() {
        return devid;
    }

    public String getSn() {
        return sn;
    }

    public String getAlias() {
        return alias;
    }

    public String getMf_icon() {
        return mf_icon;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getNamePinyin() {
        return namePinyin;
    }

    public void setNamePinyin(String namePinyin) {
        this.namePinyin = namePinyin;
    }
}
