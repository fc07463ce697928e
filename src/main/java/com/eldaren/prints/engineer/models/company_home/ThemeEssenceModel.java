/*
 * Wraps a chat MessageModel with an int id, so the message and its id can be passed together as
 * one Serializable object.
 */
package com.eldaren.prints.engineer.models.company_home;

import com.eldaren.prints.engineer.models.chat.MessageModel;

import java.io.Serializable;

public class ThemeEssenceModel implements Serializable {

    private int id;
    /**
     * Java serialization of this object also serializes msg, so it works only if MessageModel is
     * serializable too.
     */
    private MessageModel msg;

    public int getId() {
        return id;
    }

    public MessageModel getMsg() {
        return msg;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMsg(MessageModel msg) {
        this.msg = msg;
    }
}
