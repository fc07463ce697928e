/*
 * Holds one reservable order row as a mutable bean. Each field mirrors a key of the sample record
 * below and has a plain getter and setter, and toString gives a one-line dump for logs. Because it
 * is Serializable, an instance can be handed whole between components.
 */
package com.eldaren.prints.engineer.models.booking;

import java.io.Serializable;

/**
 * 可以预约的订单列表
 */
public class AvialableOrderModel implements Serializable{

    /**
     * "task_id":1000418,
     "task_numner":"17090717143125",
     "status":"wait_upload",
     "dev_object":"复印机 梅花办公设备 C2550 ",
     "svr_type_name":"保修",
     "res_date":"2017-09-10",
     "res_time":"09:00-10:00",
     "res_ampm":"am",
     "seq":2
     */
    private int task_id;
        /**
         * Stored as a long because order numbers like the 14-digit sample are larger than the int
         * limit of 2147483647.
         */
        private long task_numner;
    private  String status;
    private String  dev_object;
    private String svr_type_name;
    /**
     * The date and the time slot stay as text, so any parsing or comparison of res_date, res_time
     * and res_ampm is left to callers.
     */
    private String res_date;
    private String res_time;
    private String res_ampm;
    /**
     * This key is not in the sample record, so the field stays null until setSposor_factory_name
     * is called.
     */
    private String sposor_factory_name;
    private int seq;

    public String getDev_object() {
        return dev_object;
    }

    public String getRes_ampm() {
        return res_ampm;
    }

    public String getRes_date() {
        return res_date;
    }

    public String getRes_time() {
        return res_time;
    }

    public int getSeq() {
        return seq;
    }

    public String getSposor_factory_name() {
        return sposor_factory_name;
    }

    public String getStatus() {
        return status;
    }

    public String getSvr_type_name() {
        return svr_type_name;
    }

    public int getTask_id() {
        return task_id;
    }

    public long getTask_numner() {
        return task_numner;
    }

    public void setDev_object(String dev_object) {
        this.dev_object = dev_object;
    }

    public void setRes_ampm(String res_ampm) {
        this.res_ampm = res_ampm;
    }

    public void setRes_date(String res_date) {
        this.res_date = res_date;
    }

    public void setRes_time(String res_time) {
        this.res_time = res_time;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }

    public void setSposor_factory_name(String sposor_factory_name) {
        this.sposor_factory_name = sposor_factory_name;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setSvr_type_name(String svr_type_name) {
        this.svr_type_name = svr_type_name;
    }

    public void setTask_id(int task_id) {
        this.task_id = task_id;
    }

    public void setTask_numner(long task_numner) {
        this.task_numner = task_numner;
    }

    @Override
    public String toString() {
        // Wraps the string fields and task_numner in quotes, but prints res_date, res_time,
        // res_ampm and sposor_factory_name without quotes; a null field shows as null either way.
        return "AvialableOrderModel{" +
                "task_id=" + task_id +
                ", task_numner='" + task_numner + '\'' +
                ", status='" + status + '\'' +
                ", dev_object='" + dev_object + '\'' +
                ", svr_type_name='" + svr_type_name + '\'' +
                ", res_date=" + res_date +
                ", res_time=" + res_time +
                ", res_ampm=" + res_ampm +
                ", sposor_factory_name=" + sposor_factory_name +
                ", seq=" + seq +
                '}';
    }
}
