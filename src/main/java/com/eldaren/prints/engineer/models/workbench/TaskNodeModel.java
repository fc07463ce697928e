/*
 * One step in a task's progress list. It holds a number and a node name, and its constructor also
 * sets the itemType field inherited from the adapter library's MultiItemEntity. NONE, NORMAL and
 * DONE are the display states the step can take. As a Parcelable it writes only num and nodeName,
 * in that order, so itemType is not carried and keeps its default in a copy rebuilt from a Parcel.
 */
package com.eldaren.prints.engineer.models.workbench;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class TaskNodeModel extends MultiItemEntity implements Parcelable {


    public TaskNodeModel(int num, String nodeName, int itemType) {
        this.num = num;
        this.nodeName = nodeName;
        this.itemType = itemType;
    }

    /**
     * 表示该节点为默认显示,在前面没有任何数字标识
     */
    public static final int NONE = -1;
    /**
     * 表示该节点为正常显示,在前面显示的是该用户当前的节点index
     */
    public static final int NORMAL = 0;
    /**
     * 表示该节点已完成,在前面显示的是 "√" 符号
     */
    public static final int DONE = 1;

    /**
     * num : 1
     * nodeName : 已完成
     */

    private int num;
    private String nodeName;

    /**
     * Reads fields in exactly the order writeToParcel writes them. Adding a field means changing
     * both methods together.
     */
    protected TaskNodeModel(Parcel in) {
        num = in.readInt();
        nodeName = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getNodeName() {
        return nodeName;
    }

    public int getNum() {
        return num;
    }

    public void setNodeName(String nodeName) {
        this.nodeName = nodeName;
    }

    public void setNum(int num) {
        this.num = num;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(num);
        dest.writeString(nodeName);
    }

    /**
     * Parcelable factory that the platform calls to rebuild single instances and arrays from a
     * Parcel.
     */
    public static final Creator<TaskNodeModel> CREATOR = new Creator<TaskNodeModel>() {
        @Override
        public TaskNodeModel createFromParcel(Parcel in) {
            return new TaskNodeModel(in);
        }

        @Override
        public TaskNodeModel[] newArray(int size) {
            return new TaskNodeModel[size];
        }
    };
}
