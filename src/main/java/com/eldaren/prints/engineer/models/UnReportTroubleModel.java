/*
 * Records which trouble a message concerns, who sent it and when, as a Serializable bean with
 * plain accessors; it also declares four MSG_ACT_CODE_ integer constants numbered 0 to 3.
 */
package com.eldaren.prints.engineer.models;

import java.io.Serializable;

public class UnReportTroubleModel implements Serializable {
    public final static int MSG_ACT_CODE_TRB_TRACE  = 0; 
    public final static int MSG_ACT_CODE_TRB_SOLU   = 1;
    public final static int MSG_ACT_CODE_TRB_INFO   = 2;  
    public final static int MSG_ACT_CODE_TRB_REJECT = 3;

    private int             trbid;                        //故障ID
    private int             peeruid;                      //发送消息的人
    /**
     * Kept as a long, unlike the string times in the other trouble models, so it can be compared
     * numerically.
     */
    private long            timestamp;

    public int getPeeruid() {
        return peeruid;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public int getTrbid() {
        return trbid;
    }

    public void setPeeruid(int peeruid) {
        this.peeruid = peeruid;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setTrbid(int trbid) {
        this.trbid = trbid;
    }
}
