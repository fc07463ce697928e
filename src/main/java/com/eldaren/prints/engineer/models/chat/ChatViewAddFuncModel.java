/*
 * Immutable entry of the chat "+" panel; its label, icon resource id and function code are set
 * once in the constructor and have no setters.
 */
package com.eldaren.prints.engineer.models.chat;

/**
 * 聊天页"+"面板中的一项功能：名称、图标和功能编号（1相册 2拍照 3推荐社区 …）
 */
public class ChatViewAddFuncModel {

    private final String name;
    private final int iconResId;
    private final int funcId;

    public ChatViewAddFuncModel(String name, int iconResId, int funcId) {
        this.name = name;
        this.iconResId = iconResId;
        this.funcId = funcId;
    }

    public String getName() {
        return name;
    }

    public int getIconResId() {
        return iconResId;
    }

    public int getFuncId() {
        return funcId;
    }
}
