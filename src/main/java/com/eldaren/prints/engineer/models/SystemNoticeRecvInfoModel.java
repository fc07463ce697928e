/*
 * Holds one received system notice as a mutable bean: an integer uid and type, a long timestamp, a
 * text content and a list of SystemNoticeMsgModel entries, each read and written through plain
 * getters and setters, with toString printing every field including the list.
 */
package com.eldaren.prints.engineer.models;

import java.util.ArrayList;

/**
 * 系统通知推送信息
 */
public class SystemNoticeRecvInfoModel {
    private int                        uid;
    /**
     * 推送的信息分类
     */
    private int                        type;                //类型
    private long                       timestamp;           //推送时间
    private String                     content;             //内容
    /**
     * setList stores the caller's list reference as it is, so later changes to that list show
     * through getList, and the field stays null until setList is called.
     */
    private ArrayList<SystemNoticeMsgModel> list;        //消息列表

    public String getContent() {
        return content;
    }

    public ArrayList<SystemNoticeMsgModel> getList() {
        return list;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public int getType() {
        return type;
    }

    public int getUid() {
        return uid;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setList(ArrayList<SystemNoticeMsgModel> list) {
        this.list = list;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    @Override
    public String toString() {
        return "SystemNoticeRecvInfoModel{" +
                "uid=" + uid +
                ", type=" + type +
                ", timestamp=" + timestamp +
                ", content='" + content + '\'' +
                ", list=" + list +
                '}';
    }
}
