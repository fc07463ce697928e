/*
 * A serializable bean for one scheduled task entry: who raised it (uid, unit name, person,
 * address), the task and trouble ids, a task number, status and service-type name as text, the
 * submit time, and a reservation split into date, time and time-of-day part. Getters and setters
 * only store and return values, with no checks, defaults or derived fields. No equals, hashCode or
 * toString is declared, so instances compare by identity and print with Object's default text.
 */
package com.eldaren.prints.engineer.models;

import java.io.Serializable;

/**
 * 模块: 日程
 *
 */
public class WorkNewModel implements Serializable {

    private int sponsor_uid;//发起人ID
    private String sponsor_factory_name;//发起人单位名称
    /**
     * The accessors keep this same spelling (getTask_numner and setTask_numner), so renaming the
     * field means renaming them too.
     */
    private int task_numner;//任务编号
    /**
     * Status is free text here, unlike the int TASK_STATUS codes in WorkModel; nothing in this
     * class limits its values.
     */
    private String status;//任务状态
    private String svr_type_name;//维保类型
    private String sponsor_name;//发起人
    private String sponsor_addr;//发起人地址
    private String ctime;//提交时间
    /**
     * The reservation is spread over three separate strings that nothing here joins or checks, so
     * a caller needs all three to rebuild a slot.
     */
    private String res_date;//预约日期
    private String res_time;//预约时间
    private String res_ampm;//时间段
    private int type;//类型
    private int task_id;//任务ID
    private int trouble_id;//故障ID
    /**
     * seq stays null and page stays 0 until their setters run, and no other method here reads
     * them.
     */
    private String seq;
    private int page;

    public int getSponsor_uid() {
        return sponsor_uid;
    }

    public void setSponsor_uid(int sponsor_uid) {
        this.sponsor_uid = sponsor_uid;
    }

    public String getSponsor_factory_name() {
        return sponsor_factory_name;
    }

    public void setSponsor_factory_name(String sponsor_factory_name) {
        this.sponsor_factory_name = sponsor_factory_name;
    }

    public int getTask_numner() {
        return task_numner;
    }

    public void setTask_numner(int task_numner) {
        this.task_numner = task_numner;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getSvr_type_name() {
        return svr_type_name;
    }

    public void setSvr_type_name(String svr_type_name) {
        this.svr_type_name = svr_type_name;
    }

    public String getSponsor_name() {
        return sponsor_name;
    }

    public void setSponsor_name(String sponsor_name) {
        this.sponsor_name = sponsor_name;
    }

    public String getSponsor_addr() {
        return sponsor_addr;
    }

    public void setSponsor_addr(String sponsor_addr) {
        this.sponsor_addr = sponsor_addr;
    }

    public String getCtime() {
        return ctime;
    }

    public void setCtime(String ctime) {
        this.ctime = ctime;
    }

    public String getRes_date() {
        return res_date;
    }

    public void setRes_date(String res_date) {
        this.res_date = res_date;
    }

    public String getRes_time() {
        return res_time;
    }

    public void setRes_time(String res_time) {
        this.res_time = res_time;
    }

    public String getRes_ampm() {
        return res_ampm;
    }

    public void setRes_ampm(String res_ampm) {
        this.res_ampm = res_ampm;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getTask_id() {
        return task_id;
    }

    public void setTask_id(int task_id) {
        this.task_id = task_id;
    }

    public int getTrouble_id() {
        return trouble_id;
    }

    public void setTrouble_id(int trouble_id) {
        this.trouble_id = trouble_id;
    }

    public String getSeq() {
        return seq;
    }

    public void setSeq(String seq) {
        this.seq = seq;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }
}
