/*
 * Serializable bean of a long seq and two ints, gType and gId, each with a getter and setter. The
 * accessor names keep the lowercase g, as in getgType.
 */
package com.eldaren.prints.engineer.models;

import java.io.Serializable;

/**
 * @我的群消息
 */
public class AtMsgModel implements Serializable {

    private long seq;
    private int gType;
    private int gId;

    public long getSeq() {
        return seq;
    }

    public void setSeq(long seq) {
        this.seq = seq;
    }

    public int getgType() {
        return gType;
    }

    public void setgType(int gType) {
        this.gType = gType;
    }

    public int getgId() {
        return gId;
    }

    public void setgId(int gId) {
        this.gId = gId;
    }
}
