/*
 * Holds one long-press menu entry as an immutable pair of an operation code and a string resource
 * id, both fixed in the constructor and only read afterwards.
 */
package com.eldaren.prints.engineer.models;

/**
 * 消息长按菜单的一项：操作编号（1复制 2转发 3撤回 4收藏 5收录）和显示文字的资源id
 */
public class MessageOperationModel {

    private final int operation;
    private final int textResId;

    public MessageOperationModel(int operation, int textResId) {
        this.operation = operation;
        this.textResId = textResId;
    }

    public int getOperation() {
        return operation;
    }

    public int getTextResId() {
        return textResId;
    }
}
