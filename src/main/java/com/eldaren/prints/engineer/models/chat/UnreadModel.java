/*
 * Read-only pair that ties a message seq to its number of unread recipients.
 */
package com.eldaren.prints.engineer.models.chat;

import java.io.Serializable;

/**
 * 消息的未读人数
 */
public class UnreadModel implements Serializable {

    private long seq;
    private int number;

    public long getSeq() {
        return seq;
    }

    public int getNumber() {
        return number;
    }
}
