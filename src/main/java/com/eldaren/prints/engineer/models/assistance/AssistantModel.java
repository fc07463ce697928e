/*
 * Holds a user id and a nickname as a plain mutable bean that is Serializable, so it can be passed
 * whole; uid is 0 until setUid runs.
 */
package com.eldaren.prints.engineer.models.assistance;

import java.io.Serializable;

/**
 * 送机技术
 */
public class AssistantModel implements Serializable{

    private  int uid;
    private  String  cs_nickname;

    public String getCs_nickname() {
        return cs_nickname;
    }

    public int getUid() {
        return uid;
    }

    public void setCs_nickname(String cs_nickname) {
        this.cs_nickname = cs_nickname;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }
}
