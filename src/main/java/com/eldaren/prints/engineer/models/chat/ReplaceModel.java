/*
 * Read-only, serializable sender identity (uid, name, avatar) attached to a message in place of
 * the original sender.
 */
package com.eldaren.prints.engineer.models.chat;

import java.io.Serializable;

/**
 * 消息中被替换显示的发送者信息
 */
public class ReplaceModel implements Serializable {

    private int uid;
    private String name;
    private String av;

    public int getUid() {
        return uid;
    }

    public String getName() {
        return name;
    }

    public String getAv() {
        return av;
    }
}
