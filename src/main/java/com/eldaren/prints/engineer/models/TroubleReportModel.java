/*
 * Holds one trouble report as a Serializable bean of strings plus an integer uid and an integer
 * offline flag, each set and read through plain accessors, with toString printing every field. No
 * field is checked or converted, so strings stay null and ints stay 0 until set.
 */
package com.eldaren.prints.engineer.models;

import java.io.Serializable;

/**
 * 故障报告
 */
public class TroubleReportModel implements Serializable {
    private int uid;
    private String name;                //设备名称
    private String av;                  //设备图标
    /**
     * Stored as text exactly as supplied; nothing here parses it or checks its format.
     */
    private String ctime;               //创建时间
    private String phenom;              //故障描述
    private String reason;              //故障原因
    private String solu;                //故障解决方法
    /**
     * Held as free text rather than a numeric code, so none of the TroubleModel code lookups apply
     * to it.
     */
    private String rtype;               //故障分类
    private String kw;                  //相关检测部分
    private String tel;                 //报修人电话号码
    /**
     * An int field starts at 0, so a report whose flag was never set reads the same as one solved
     * online.
     */
    private int offline;                //是否在线解决 0为在线解决

    public String getAv() {
        return av;
    }

    public String getCtime() {
        return ctime;
    }

    public String getKw() {
        return kw;
    }

    public String getName() {
        return name;
    }

    public int getOffline() {
        return offline;
    }

    public String getPhenom() {
        return phenom;
    }

    public String getReason() {
        return reason;
    }

    public String getRtype() {
        return rtype;
    }

    public String getSolu() {
        return solu;
    }

    public String getTel() {
        return tel;
    }

    public int getUid() {
        return uid;
    }

    public void setAv(String av) {
        this.av = av;
    }

    public void setCtime(String ctime) {
        this.ctime = ctime;
    }

    public void setKw(String kw) {
        this.kw = kw;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOffline(int offline) {
        this.offline = offline;
    }

    public void setPhenom(String phenom) {
        this.phenom = phenom;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setRtype(String rtype) {
        this.rtype = rtype;
    }

    public void setSolu(String solu) {
        this.solu = solu;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    @Override
    public String toString() {
        // tel is printed along with the other fields, so logging this object writes out the phone
        // number.
        return "TroubleReportModel{" +
                "uid=" + uid +
                ", name='" + name + '\'' +
                ", av='" + av + '\'' +
                ", ctime='" + ctime + '\'' +
                ", phenom='" + phenom + '\'' +
                ", reason='" + reason + '\'' +
                ", solu='" + solu + '\'' +
                ", rtype='" + rtype + '\'' +
                ", kw='" + kw + '\'' +
                ", tel='" + tel + '\'' +
                ", offline=" + offline +
                '}';
    }
}
