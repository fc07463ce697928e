/*
 * Read-only, serializable new-message notice naming the conversation type, the sender, the group
 * type and id, and a list of UnreadModel entries that give unread counts per message seq.
 */
package com.eldaren.prints.engineer.models.chat;

import java.util.List;

import java.io.Serializable;

/**
 * 新消息通知
 */
public class MsgNotifyModel implements Serializable {

    private int type;
    private int from;
    private int gtype;
    private int gid;
    private List<UnreadModel> list;

    public int getType() {
        return type;
    }

    public int getFrom() {
        return from;
    }

    public int getGtype() {
        return gtype;
    }

    public int getGid() {
        return gid;
    }

    public List<UnreadModel> getList() {
        return list;
    }
}
