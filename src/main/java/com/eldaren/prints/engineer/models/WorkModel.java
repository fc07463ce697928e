/*
 * A serializable data bean for one schedule entry, pairing a trouble report (id, type, time,
 * company name and address, reporter name and avatar) with a task id and an online contact's uid,
 * name, avatar and phone. Plain getters and setters store and return values with no checks or
 * derived fields. The TASK_STATUS constants give int codes for the stages of a task, from
 * submission to completion, and toString prints every field.
 */
package com.eldaren.prints.engineer.models;

import java.io.Serializable;

/**
 * 模块: 日程
 *
 */
public class WorkModel implements Serializable {

    /**
     * Codes run 0 through 7 in the order listed, with 1 as the rejection branch; keep each value
     * distinct so any code maps back to one stage.
     */
    public static final int TASK_STATUS_WAIT = 0; //报修刚提交时
    public static final int TASK_STATUS_REJECT = 1; //拒绝报修
    public static final int TASK_STATUS_DISPATCHED = 2; //报修派给工程师
    public static final int TASK_STATUS_ENSURE = 3; //任务确认
    public static final int TASK_STATUS_SET_OUT = 4; //出发
    public static final int TASK_STATUS_ARRIVE = 5; //到达
    public static final int TASK_STATUS_WORKING = 6; //故障处理中
    public static final int TASK_STATUS_FINISHED = 7; //任务完成

    private int trbid, taskid;
    /**
     * Times are kept as strings exactly as given; nothing here parses or validates them, so their
     * format is whatever the setter received.
     */
    private String ctime, trbtime, coname, coaddr, reporter_name, reporter_av;
    private int trbtype;

    private int online_uid;
    /**
     * Held as a long, unlike the int ids; this class fixes no unit for it.
     */
    private long consume_time;
    private String online_name, online_av, online_phone;
    /**
     * An int flag, not a boolean; any value is stored unchecked and nothing here interprets it.
     */
    private int is_suspend;

    private String dispcomm;

    public String getCtime() {
        return ctime;
    }

    public void setCtime(String ctime) {
        this.ctime = ctime;
    }

    public int getTrbid() {
        return trbid;
    }

    public void setTrbid(int trbid) {
        this.trbid = trbid;
    }

    public String getConame() {
        return coname;
    }

    public void setConame(String coname) {
        this.coname = coname;
    }

    public int getTrbtype() {
        return trbtype;
    }

    public void setTrbtype(int trbtype) {
        this.trbtype = trbtype;
    }

    public String getTrbtime() {
        return trbtime;
    }

    public void setTrbtime(String trbtime) {
        this.trbtime = trbtime;
    }

    public int getTaskid() {
        return taskid;
    }

    public void setTaskid(int taskid) {
        this.taskid = taskid;
    }

    public String getCoaddr() {
        return coaddr;
    }

    public void setCoaddr(String coaddr) {
        this.coaddr = coaddr;
    }

    public String getReporter_name() {
        return reporter_name;
    }

    public void setReporter_name(String reporter_name) {
        this.reporter_name = reporter_name;
    }

    public String getReporter_av() {
        return reporter_av;
    }

    public void setReporter_av(String reporter_av) {
        this.reporter_av = reporter_av;
    }

    public int getOnline_uid() {
        return online_uid;
    }

    public void setOnline_uid(int online_uid) {
        this.online_uid = online_uid;
    }

    public long getConsume_time() {
        return consume_time;
    }

    public void setConsume_time(long consume_time) {
        this.consume_time = consume_time;
    }

    public String getOnline_name() {
        return online_name;
    }

    public void setOnline_name(String online_name) {
        this.online_name = online_name;
    }

    public String getOnline_av() {
        return online_av;
    }

    public void setOnline_av(String online_av) {
        this.online_av = online_av;
    }

    public String getOnline_phone() {
        return online_phone;
    }

    public void setOnline_phone(String online_phone) {
        this.online_phone = online_phone;
    }

    public int getIs_suspend() {
        return is_suspend;
    }

    public void setIs_suspend(int is_suspend) {
        this.is_suspend = is_suspend;
    }

    public String getDispcomm() {
        return dispcomm;
    }

    public void setDispcomm(String dispcomm) {
        this.dispcomm = dispcomm;
    }

    @Override
    public String toString() {
        // Strings are wrapped in single quotes, so a null string prints as 'null', and all 16
        // fields appear in the output.
        return "WorkModel{" +
                "trbid=" + trbid +
                ", taskid=" + taskid +
                ", ctime='" + ctime + '\'' +
                ", trbtype=" + trbtype +
                ", trbtime='" + trbtime + '\'' +
                ", coname='" + coname + '\'' +
                ", coaddr='" + coaddr + '\'' +
                ", reporter_name='" + reporter_name + '\'' +
                ", reporter_av='" + reporter_av + '\'' +
                ", online_uid=" + online_uid +
                ", consume_time=" + consume_time +
                ", online_name='" + online_name + '\'' +
                ", online_av='" + online_av + '\'' +
                ", online_phone='" + online_phone + '\'' +
                ", is_suspend=" + is_suspend +
                ", dispcomm='" + dispcomm + '\'' +
                '}';
    }
}
