/*
 * Describes one task type with a title, an integer type code, num, need_client and is_delete
 * flags, and a type value. The constant -1 marks the archive category. As a Parcelable it carries
 * five fields and leaves is_delete out, so a copy rebuilt from a Parcel always has is_delete 0.
 */
package com.eldaren.prints.engineer.models.workbench;

import android.os.Parcel;
import android.os.Parcelable;

public class TaskTypeModel implements Parcelable {
    /**
     * 归档类
     */
    public static final int TASK_TYPE_PIGEONHOLE = -1;
    /**
     * task_type_title : 客服电话号
     * task_type : 953
     * num : 1
     * need_client : 0
     * is_delete : 0
     * type : 0
     */

    private String task_type_title;
    private int task_type;
    private int num;
    private int need_client;
    private int is_delete;
    private int type;

    /**
     * Leaves every int at 0 and the title null, for callers that fill the object through setters.
     */
    public TaskTypeModel() {

    }

    /**
     * Must read in the same order writeToParcel writes: title, task_type, num, need_client, then
     * type. Any mismatch shifts every later value.
     */
    protected TaskTypeModel(Parcel in) {
        task_type_title = in.readString();
        task_type = in.readInt();
        num = in.readInt();
        need_client = in.readInt();
        type = in.readInt();
    }

    public int getIs_delete() {
        return is_delete;
    }

    public int getNeed_client() {
        return need_client;
    }

    public int getNum() {
        return num;
    }

    public int getTask_type() {
        return task_type;
    }

    public String getTask_type_title() {
        return task_type_title;
    }

    public int getType() {
        return type;
    }

    public void setIs_delete(int is_delete) {
        this.is_delete = is_delete;
    }

    public void setNeed_client(int need_client) {
        this.need_client = need_client;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setTask_type(int task_type) {
        this.task_type = task_type;
    }

    public void setTask_type_title(String task_type_title) {
        this.task_type_title = task_type_title;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This sequence defines the parcel layout, and is_delete is not part of it.
        dest.writeString(task_type_title);
        dest.writeInt(task_type);
        dest.writeInt(num);
        dest.writeInt(need_client);
        dest.writeInt(type);
    }

    /**
     * Factory that the platform calls to rebuild instances and arrays from a Parcel.
     */
    public static final Creator<TaskTypeModel> CREATOR = new Creator<TaskTypeModel>() {
        @Override
        public TaskTypeModel createFromParcel(Parcel in) {
            return new TaskTypeModel(in);
        }

        @Override
        public TaskTypeModel[] newArray(int size) {
            return new TaskTypeModel[size];
        }
    };
}
