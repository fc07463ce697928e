/*
 * Holds one entry of a trouble trace as a Serializable bean: a sender uid, contact and display
 * strings, a message and title, and an ExtModel object, all set and read through plain accessors,
 * with toString printing every field.
 */
package com.eldaren.prints.engineer.models;

import com.eldaren.prints.engineer.models.chat.ExtModel;

import java.io.Serializable;

/**
 * 故障跟踪
 */
public class TroubleTraceModel implements Serializable {
    private int uid;
    private String avatar;                      //头像
    private String name;                        //姓名
    private String tel;                         //电话号码
    /**
     * Held as a string, so any time format is whatever the supplier passed; nothing here parses
     * it.
     */
    private String dtime;                       //时间
    private String msg;                         //信息
    private String title;                       //故障主题
    /**
     * Default Java serialization of an instance also writes ext, which fails with
     * NotSerializableException unless the ExtModel object is itself serializable.
     */
    private ExtModel ext;                       //扩展对象

    public String getAvatar() {
        return avatar;
    }

    public String getDtime() {
        return dtime;
    }

    public ExtModel getExt() {
        return ext;
    }

    public String getMsg() {
        return msg;
    }

    public String getName() {
        return name;
    }

    public String getTel() {
        return tel;
    }

    public String getTitle() {
        return title;
    }

    public int getUid() {
        return uid;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setDtime(String dtime) {
        this.dtime = dtime;
    }

    public void setExt(ExtModel ext) {
        this.ext = ext;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    @Override
    public String toString() {
        // ext is appended through its own toString, so that part of the output depends on
        // ExtModel.
        return "TroubleTraceModel{" +
                "uid=" + uid +
                ", avatar='" + avatar + '\'' +
                ", name='" + name + '\'' +
                ", tel='" + tel + '\'' +
                ", dtime='" + dtime + '\'' +
                ", msg='" + msg + '\'' +
                ", title='" + title + '\'' +
                ", ext=" + ext +
                '}';
    }
}
