/*
 * Serializable, read-only record of one handler in a fault-handling history: user id, name,
 * avatar, phone, status text and a creation time kept as a raw string.
 */
package com.eldaren.prints.engineer.models;

import java.io.Serializable;

/**
 * 故障处理记录中的处理人
 */
public class TroubleSoluModel implements Serializable {

    private int uid;
    private String name;
    private String av;
    private String tel;
    private String status; //处理状态文字
    private String ctime;

    public int getUid() {
        return uid;
    }

    public String getName() {
        return name;
    }

    public String getAv() {
        return av;
    }

    public String getTel() {
        return tel;
    }

    public String getStatus() {
        return status;
    }

    public String getCtime() {
        return ctime;
    }
}
