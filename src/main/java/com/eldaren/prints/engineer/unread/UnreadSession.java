package com.eldaren.prints.engineer.unread;

import com.eldaren.prints.engineer.models.chat.MessageModel;
import com.eldaren.prints.engineer.models.chat.UnreadModel;

import java.util.List;

/**
 * 通过EventBus发送的会话事件，sessionId区分事件种类：
 * 2 消息未读总数，4 消息未读人数（userId为对话类型，type为对方uid，groupId为群类型，flags为群id），
 * 5~7 刷新对话信息，11/17 关闭页面，12/14 工单数量，15 刷新工单，19 收到新消息（lastMessage）
 */
public class UnreadSession {

    private int sessionId;
    private int unreadCount;
    private int userId;
    private int type;
    private int groupId;
    private int flags;
    private List<UnreadModel> unreadList;
    private MessageModel lastMessage;

    public UnreadSession(int sessionId) {
        this.sessionId = sessionId;
    }

    public int getSessionId() {
        return sessionId;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public int getFlags() {
        return flags;
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }

    public List<UnreadModel> getUnreadList() {
        return unreadList;
    }

    public void setUnreadList(List<UnreadModel> unreadList) {
        this.unreadList = unreadList;
    }

    public MessageModel getLastMessage() {
        return lastMessage;
    }

    public void setLastMessage(MessageModel lastMessage) {
        this.lastMessage = lastMessage;
    }
}
