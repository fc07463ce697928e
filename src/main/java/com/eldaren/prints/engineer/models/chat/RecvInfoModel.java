/*
 * Serializable conversation row carrying the last message, unread and at-me counters, pin and
 * do-not-disturb flags and times, plus group details. Every field has a plain getter and setter
 * except themeAdmin, which is read back only through the boolean isThemeAdmin. A MessageModel can
 * hold one of these, so a deepCopy of that message serializes this object and its theme as well.
 */
package com.eldaren.prints.engineer.models.chat;

import com.eldaren.prints.engineer.models.company_home.ThemeAllModel;

import java.io.Serializable;

/**
 * 对话Model，对应t_recv_info的一行；facId之后的字段来自群详情，不入库
 */
public class RecvInfoModel implements Serializable {

    private int fromId; //对方uid
    private int type; //对话类型 0单聊 1群聊
    private int gType;
    private int gid;
    private String avatar;
    private String name;
    private String msg; //最后一条消息
    private int msgType;
    private int isRead;
    private int unReadCount;
    /**
     * Kept apart from unReadCount; the two are set independently and nothing here keeps one within
     * the other.
     */
    private int atMeCount;
    private long atMeMegKey;
    /**
     * This is in milliseconds while timestamp below is in seconds, so a timestamp of 1500 matches
     * an updateTime of 1500000 and converting between them needs a factor of 1000.
     */
    private long updateTime; //毫秒
    /**
     * Stored independently of isPinned; nothing here clears it when isPinned goes back to 0.
     */
    private long pinnedTime; //置顶的时间
    /**
     * These flags are ints rather than booleans, and nothing here restricts them to 0 and 1.
     */
    private int isPinned; //是否置顶
    private int isUnDisturb; //免打扰
    private int fromType;
    private int groupNum;
    /**
     * The initializer runs in the implicit no-arg constructor, so every new object counts as a
     * member until setIs_member stores another value.
     */
    private int is_member = 1; //是否为群成员：群信息应答中给出，未给出时（如企业群）按成员
    private long timestamp; //秒
    /**
     * Fields from here on are not stored with the row, so a row read back has them at 0 or null
     * until the group details are set again.
     */
    private int facId;
    private String facName;
    private int sid;
    private String present_theme_info;
    private ThemeAllModel theme;
    /**
     * Stored as an int so any value can be kept, but only 1 reads as admin.
     */
    private int themeAdmin;

    public int getFromId() {
        return fromId;
    }

    public void setFromId(int fromId) {
        this.fromId = fromId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getgType() {
        return gType;
    }

    public void setgType(int gType) {
        this.gType = gType;
    }

    public int getGid() {
        return gid;
    }

    public void setGid(int gid) {
        this.gid = gid;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public int getIsRead() {
        return isRead;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    public int getUnReadCount() {
        return unReadCount;
    }

    public void setUnReadCount(int unReadCount) {
        this.unReadCount = unReadCount;
    }

    public int getAtMeCount() {
        return atMeCount;
    }

    public void setAtMeCount(int atMeCount) {
        this.atMeCount = atMeCount;
    }

    public long getAtMeMegKey() {
        return atMeMegKey;
    }

    public void setAtMeMegKey(long atMeMegKey) {
        this.atMeMegKey = atMeMegKey;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public long getPinnedTime() {
        return pinnedTime;
    }

    public void setPinnedTime(long pinnedTime) {
        this.pinnedTime = pinnedTime;
    }

    public int getIsPinned() {
        return isPinned;
    }

    public void setIsPinned(int isPinned) {
        this.isPinned = isPinned;
    }

    public int getIsUnDisturb() {
        return isUnDisturb;
    }

    public void setIsUnDisturb(int isUnDisturb) {
        this.isUnDisturb = isUnDisturb;
    }

    public int getFromType() {
        return fromType;
    }

    public void setFromType(int fromType) {
        this.fromType = fromType;
    }

    public int getGroupNum() {
        return groupNum;
    }

    public void setGroupNum(int groupNum) {
        this.groupNum = groupNum;
    }

    public int getIs_member() {
        return is_member;
    }

    public void setIs_member(int is_member) {
        this.is_member = is_member;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public int getFacId() {
        return facId;
    }

    public void setFacId(int facId) {
        this.facId = facId;
    }

    public String getFacName() {
        return facName;
    }

    public void setFacName(String facName) {
        this.facName = facName;
    }

    public int getSid() {
        return sid;
    }

    public void setSid(int sid) {
        this.sid = sid;
    }

    public String getPresent_theme_info() {
        return present_theme_info;
    }

    public void setPresent_theme_info(String present_theme_info) {
        this.present_theme_info = present_theme_info;
    }

    public ThemeAllModel getTheme() {
        return theme;
    }

    public void setTheme(ThemeAllModel theme) {
        this.theme = theme;
    }

    public void setThemeAdmin(int themeAdmin) {
        this.themeAdmin = themeAdmin;
    }

    /**
     * theme_admin为1时当前用户是话题管理员
     */
    public boolean isThemeAdmin() {
        // Uses strict equality, so themeAdmin 1 gives true while 0, 2 or -1 all give false.
        return themeAdmin == 1;
    }
}
