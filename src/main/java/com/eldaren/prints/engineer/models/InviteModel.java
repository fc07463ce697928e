/*
 * Serializable invite record that is read-only except for type. It carries the inviter's details
 * and a protype list of LevelModel entries.
 */
package com.eldaren.prints.engineer.models;

import java.util.List;

import java.io.Serializable;

/**
 * 收到的企业邀请，保存在AppPrefs中
 */
public class InviteModel implements Serializable {

    private int vid; //邀请id
    private int type;
    private int status;
    private String name;
    private String phone;
    private String av;
    private String cname; //邀请企业名称
    private String levelname;
    /**
     * ctime is a plain String, and no date parsing happens in this class.
     */
    private String ctime;
    /**
     * getProtype hands out this list itself, so changes made through it alter the model. It stays
     * null unless set by deserialization.
     */
    private List<LevelModel> protype;

    public int getVid() {
        return vid;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getStatus() {
        return status;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getAv() {
        return av;
    }

    public String getCname() {
        return cname;
    }

    public String getLevelname() {
        return levelname;
    }

    public String getCtime() {
        return ctime;
    }

    public List<LevelModel> getProtype() {
        return protype;
    }
}
