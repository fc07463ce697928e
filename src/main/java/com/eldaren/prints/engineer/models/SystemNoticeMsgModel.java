/*
 * Serializable system notice holding its text, a numeric style and an ExtModel with card data, all
 * read-only since no setters exist.
 */
package com.eldaren.prints.engineer.models;

import com.eldaren.prints.engineer.models.chat.ExtModel;

import java.io.Serializable;

/**
 * 系统通知中的一条消息
 */
public class SystemNoticeMsgModel implements Serializable {

    private String content;
    private int style; //消息类型
    private ExtModel ext;

    public String getContent() {
        return content;
    }

    public int getStyle() {
        return style;
    }

    public ExtModel getExt() {
        return ext;
    }
}
